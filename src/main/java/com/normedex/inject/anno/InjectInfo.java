package com.normedex.inject.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标在事件注解上，说明 InjectUtils 如何给 View 设置监听
 */
@Target(ElementType.ANNOTATION_TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface InjectInfo {
    //设置监听的方法名，如 setOnClickListener
    String listenerSetter();

    //监听接口，如 View.OnClickListener.class
    Class<?> listenerType();

    //监听接口的回调方法名，如 onClick
    String callbackMethod();
}
