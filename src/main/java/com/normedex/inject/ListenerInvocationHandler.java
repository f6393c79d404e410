package com.normedex.inject;

import android.content.Context;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class ListenerInvocationHandler implements InvocationHandler {

    private Context context;
    private Method outMethod;
    public ListenerInvocationHandler(Context context,Method outMethod){
        this.context=context;
        this.outMethod=outMethod;

    }
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // The interface arguments are passed straight through, so the annotated method must match
        // the callback's parameter list. Object methods such as toString are answered by the
        // proxy itself, not forwarded.
        if (method.getDeclaringClass() == Object.class) {
            return "equals".equals(method.getName()) ? proxy == args[0] : method.invoke(this, args);
        }
        return this.outMethod.invoke(context,args);
    }
}
