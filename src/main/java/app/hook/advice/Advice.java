package app.hook.advice;

import androidx.annotation.Nullable;

/**
 * aop 원소를 뜻하는 interface
 * 크로스커팅 레이어가 후킹 되었을때 실행하는 동작을 담는 객체이다.
 */
public interface Advice {
    /**
     * Called by AdviceRegistry.callAdvices; an Exception thrown here is logged there, not
     * rethrown.
     */
    void invoke(@Nullable Object weaver,@Nullable Object[] args);

}
