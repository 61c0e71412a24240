/*
 * Subclass of WxEntryActivity with no added behavior, placed in this wxapi package.
 */
package com.zaltefen.jalratec.wxapi;

import app.wxapi.WxEntryActivity;

public class WXEntryActivity extends WxEntryActivity {
}
