/*
 * Turns the raw JSON callbacks into typed data for subclasses. The constructor reads the
 * subclass's type argument, onSuccess parses the JSON into that type with Gson and calls onData,
 * onCache hands the unparsed JSON to onRawData, and onError shows a toast. Each path ends with
 * onLoadingChanged, which gets true only after onData succeeds.
 */
package app.http.core;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import app.util.AppContext;
import com.obrorio.android.core.app.toast.ToastUtil;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * @desc 返回json后的处理
 */

public abstract class JsonResponseHandler<T> implements ResponseCallback {
    public Class<T> dataType;
    public Gson gson = new Gson();
    private Type dataGenericType;

    /**
     * Reads only the direct superclass's type argument, so a subclass must extend
     * JsonResponseHandler<X> directly, as an anonymous class does. For List<Foo>, dataType is List
     * and dataGenericType keeps List<Foo>; for Foo, only dataType is set; otherwise both stay
     * null.
     */
    public JsonResponseHandler() {
        Type cType = getClass().getGenericSuperclass();
        if (cType instanceof ParameterizedType) {
            ParameterizedType ptype = (ParameterizedType) cType;
            if (ptype != null) {
                Type[] types = ptype.getActualTypeArguments();
                if (types != null && types.length > 0) {
                    if (types[0] instanceof ParameterizedType) {
                        dataGenericType = types[0];
                        dataType = (Class<T>) ((ParameterizedType) types[0]).getRawType();
                    } else if (types[0] instanceof Class) {
                        dataType = (Class<T>) types[0];
                    }
                }
            }
        }
    }

    @Override
    public void onSuccess(JSONObject jo) {
        try{
            T data = null;
            if (dataType != null) {
                data = gson.fromJson(jo.toString(), dataGenericType != null ? dataGenericType : dataType);
            } else {
                // With no known type, the JSONObject itself is cast to T unchecked.
                data = (T) jo;
            }
            onData(data);
            onLoadingChanged(true);
        }catch (Exception e){
            throw new RuntimeException("解析出错了"+"---错误信息:"+e.toString());
        }
    }

    @Override
    public void onCache(JSONObject jo) {
        onRawData(jo);
        onLoadingChanged(false);
    }

    @Override
    public void onError(int code, Exception e) {
        ToastUtil.show(AppContext.getContext(),"网络有问题或服务器开小差了~稍后再试吧");
        onErrorDetail(code, e);
        onLoadingChanged(false);
    }

    public void onLoadingChanged(boolean isLoadEnd) {
    }

    public void onErrorDetail(int code, Exception e) {
    }

    public abstract void onData(T data);
    public abstract void onRawData(JSONObject jo);
}
