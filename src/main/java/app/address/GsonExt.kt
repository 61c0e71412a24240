package app.address

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 按 reified 泛型类型进行 Gson 反序列化的便捷调用
 */
inline fun <reified T> Gson.fromJson(json: String): T {
    // The anonymous TypeToken keeps the full generic T, such as List<String>, which erasure would
    // otherwise lose.
    return this.fromJson(json, object : TypeToken<T>() {}.type)
}
