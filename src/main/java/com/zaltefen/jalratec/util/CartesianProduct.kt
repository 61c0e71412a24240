package com.zaltefen.jalratec.util

/**
 * Every combination that takes one element from each list, in list order: [[a, b], [1, 2]] gives
 * [a, 1], [a, 2], [b, 1], [b, 2]. An empty list among them gives no combination.
 */
fun <T> getCartesianProduct(lists: List<List<T>>): List<List<T>> =
    lists.fold(listOf(emptyList())) { product, list ->
        product.flatMap { combination -> list.map { combination + it } }
    }
