/*
 * Reuses WxEntryActivity unchanged under the pay entry class name here.
 */
package com.zaltefen.jalratec.wxapi;

import app.wxapi.WxEntryActivity;

public class WXPayEntryActivity extends WxEntryActivity {
}
