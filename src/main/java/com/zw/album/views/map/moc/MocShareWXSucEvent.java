package com.zw.album.views.map.moc;

/**
 * 微信分享成功事件：WXEntryActivity 在分享回执的 transaction 等于
 * MocHelper.MOC_SHARE_AWARD_TRANSACTION 时发出。
 */
public class MocShareWXSucEvent {
}
