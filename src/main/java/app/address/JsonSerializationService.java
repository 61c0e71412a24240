/*
 * An ARouter serialization service that converts objects to and from JSON with Gson. init must run
 * before any conversion, because it creates the Gson instance that the other three methods share.
 */
package app.address;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;

import com.google.gson.Gson;

import java.lang.reflect.Type;

@Route(path = "/jalratec/json",name = "序列化JavaBean使用")
public class JsonSerializationService implements SerializationService {

	public Gson gson;

	@Override
	public void init(Context context) {
		gson = new Gson();
	}

	@Override
	public <T> T json2Object(String text, Class<T> clazz) {
		return gson.fromJson(text, clazz);
	}

	@Override
	public String object2Json(Object instance) {
		return gson.toJson(instance);
	}

	@Override
	public <T> T parseObject(String input, Type clazz) {
		// Takes a reflective Type rather than a Class, so Gson can parse generic types such as
		// typed lists.
		return gson.fromJson(input, clazz);
	}
}
