/*
 * Wires an Android component by reflection. It first sets the content layout named by a
 * ContentView annotation on the context's class. Then, for each public method that carries an
 * annotation marked with InjectInfo, it finds every listed view and installs a proxy listener that
 * forwards callbacks to that method. InjectInfo supplies the setter name and the listener
 * interface, and ListenerInvocationHandler does the forwarding. Any reflection failure stops the
 * rest of the wiring, and inject only logs it.
 */
package com.normedex.inject;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.normedex.inject.anno.ContentView;
import com.normedex.inject.anno.InjectInfo;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class InjectUtils {
    public static void inject(Context context) {
        try {
            doInject(context);
        } catch (Exception e) {
            Log.e("", Log.getStackTraceString(e));
        }
    }

    private static void doInject(Context context) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {

        // getDeclaredAnnotation reads only the context's own class, so a ContentView on a
        // superclass is ignored. The layout is set before the findViewById lookups below.
        ContentView contentViewAnno = context.getClass().getDeclaredAnnotation(ContentView.class);
        if (contentViewAnno != null) {
            int contentViewId = contentViewAnno.value();
            Method setContentView = context.getClass().getMethod("setContentView", Integer.TYPE);
            setContentView.invoke(context, contentViewId);
        }



        // Only public methods are scanned, inherited ones included, so handler methods must be
        // public.
        Method[] methods = context.getClass().getMethods();
        if (methods == null) {
            return;
        }
        // findViewById is looked up by name, so a context with no public findViewById(int) throws
        // here and nothing is wired.
        Method findViewById = context.getClass().getMethod("findViewById", Integer.TYPE);

        for (int i = 0; i < methods.length; i++) {
            Method method = methods[i];
            Annotation[] annotations = method.getAnnotations();
            if (annotations == null || annotations.length == 0) {
                continue;
            }

            for (int j = 0; j < annotations.length; j++) {

                InjectInfo injectInfo = annotations[j].annotationType().getAnnotation(InjectInfo.class);

                if (injectInfo != null) {

                    String setListener = injectInfo.listenerSetter();
                    Class<?> listenerType = injectInfo.listenerType();

                    String callbackMethod = injectInfo.callbackMethod();

                    Method valueMethod = annotations[j].getClass().getDeclaredMethod("value");
                    // The annotation's value element must return int[], and each id in it names a
                    // view to bind.
                    int[] viewIds = (int[]) valueMethod.invoke(annotations[j]);
                    for (int k = 0; k < viewIds.length; k++) {
                        int viewId = viewIds[k];
                        View view = (View) findViewById.invoke(context, viewId);
                        if (view != null) {

                            ListenerInvocationHandler invocationHandler =
                                    new ListenerInvocationHandler(context, method);
                            Object listener = Proxy.newProxyInstance(context.getClassLoader(),
                                    new Class[]{listenerType}, invocationHandler);
                            Method setListenerMethod = view.getClass().getMethod(setListener, listenerType);
                            setListenerMethod.invoke(view, listener);
                        }
                    }

                }
            }


        }

    }
}
