package com.normedex.inject.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标在 Activity 上，InjectUtils 用它的布局 id 调用 setContentView
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ContentView {
    /**
     * Layout resource id. RUNTIME retention lets InjectUtils read it by reflection.
     */
    int value();
}
