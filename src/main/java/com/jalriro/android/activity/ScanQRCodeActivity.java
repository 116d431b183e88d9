package com.jalriro.android.activity;

/**
 * 扫一扫（我的、早餐扫码）：与钱包的扫一扫相同，识别相册中的二维码图片，网址打开，其余显示内容。
 */
public class ScanQRCodeActivity extends CaptureActivity {
}
