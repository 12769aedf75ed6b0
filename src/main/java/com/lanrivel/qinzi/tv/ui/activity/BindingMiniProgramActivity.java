/*
 * Shows a QR code for a binding URL built from the stored user, the device model and MAC address,
 * and the channel code. onCreate inflates the layout and builds the URL through getJsonResult. It
 * then passes the URL, white and 650 to Utils.create2DCode and puts the resulting bitmap into the
 * image view.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;

import com.lanrivel.qinzi.tv.base.MyBaseActivity;
import com.lanrivel.m_base.constant.BaseMyConfigConstant;
import com.lanrivel.m_base.utils.DeviceMessageUtil;
import com.lanrivel.qinzi.tv.utils.Utils;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.storage.MyStorage;
import com.lanrivel.qinzi.tv.view.MLImageView;

public class BindingMiniProgramActivity  extends MyBaseActivity {
    private MLImageView mCodeIv;
    //生成二维码URL
    private final static String QR_CODE_URL =
            "https://wx.appvendor.example/bind?code=%s&productCode=%s&accountType=%s&accountNo=%s" +
            "&equipmentName=%s&userId=%s&equipmentId=%s&equipmentType=%s&channelCode=%s";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_mini_program);
        mCodeIv = (MLImageView) findViewById(R.id.binding_mini_program_iv);
        Bitmap bitmap = Utils.create2DCode(getJsonResult(), Color.WHITE, 650);
        mCodeIv.setImageBitmap(bitmap);
    }

    /**
     * 获取字符串结果
     */
    public String getJsonResult() {
        String productCode = "";
        String accountType = "2";
        // With no logged-in user, userId and accountNo both become empty strings, so the URL still
        // carries all nine parameters, some of them blank.
        String userId=MyStorage.user == null ? "" : MyStorage.user.getId();
        String accountNo =  MyStorage.user == null ? "" : MyStorage.user.getPhone();
        String channelId = BaseMyConfigConstant.CHANNELCODE;
        String equipmentName = DeviceMessageUtil.getSystemModel();
        String equipmentId = DeviceMessageUtil.getMac();
        String equipmentType = "1";
        String code ="002";
        // Only the user, device and channel values go through Uri.encode. code, productCode,
        // accountType and equipmentType are fixed literals inserted as they are, in the same order
        // as the placeholders in QR_CODE_URL.
        String finalUrl=String.format(QR_CODE_URL,code,productCode,accountType,Uri.encode(accountNo),Uri.encode(equipmentName),Uri.encode(userId),Uri.encode(equipmentId),equipmentType,Uri.encode(channelId));
        return finalUrl;
    }

}
