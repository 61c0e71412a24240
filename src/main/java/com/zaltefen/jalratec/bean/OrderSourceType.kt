package com.zaltefen.jalratec.bean

/** Where a new order comes from: the cart, or the item page's buy-now. */
enum class OrderSourceType { SHOP_CART, SHOP_DETAIL }
