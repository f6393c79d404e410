package com.zw.album.views.map.moc;

/**
 * <pre>
 *     desc   : 测试失败事件
 * </pre>
 */
public class MocFailEvent {
}
