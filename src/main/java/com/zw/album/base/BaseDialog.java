/*
 * Base dialog that drops the title bar and gives the window a transparent background. Each time it
 * is shown, it stretches the window to full width and applies a dim amount and gravity taken from
 * two overridable hooks. Subclasses change placement or darkening by overriding getGravity and
 * getDimAmount rather than editing window attributes.
 */
package com.zw.album.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

public class BaseDialog extends AppCompatDialog {
    public BaseDialog(Context context) {
        super(context);
    }

    public boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    public boolean isNotEmpty(CharSequence cs) {
        return !isEmpty(cs);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 隐藏标题
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void setContentView(View view) {
        // 先设置Dialog view
        super.setContentView(view);
        // 透明窗口背景
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void show() {
        // The attributes are rewritten after the dialog's own show on every call, so each showing
        // gets full width plus the hooks' current dim and gravity.
        super.show();
        // 获取窗口的LayoutParams对象
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // 修改宽度
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 背景变暗程度
        layoutParams.dimAmount = getDimAmount();
        int gravity = getGravity();
        // 设置对齐方式
        layoutParams.gravity = gravity;
        // 应用窗口属性
        getWindow().setAttributes(layoutParams);
    }

    protected int getGravity() {
        return Gravity.CENTER;// 居中
    }

    protected float getDimAmount() {
        // Dim runs from 0 (no darkening) to 1 (fully dark); 0.4 moderately darkens the content
        // behind the dialog.
        return 0.4f;
    }
}
