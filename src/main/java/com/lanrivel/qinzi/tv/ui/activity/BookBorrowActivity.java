/*
 * Shows how many books have been read and how many free borrows remain, beside a QR code whose
 * link carries the signed-in user and device details. onCreate binds the views, asks the presenter
 * for the counts and draws the QR code right away, without waiting for that answer. The
 * presenter's reply arrives in onSuccessBookBorrow, which fills in the two texts.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.coorchice.library.SuperTextView;
import com.lanrivel.qinzi.tv.base.BaseActivity;
import com.lanrivel.m_base.common.logger.LogUtil;
import com.lanrivel.m_base.constant.BaseMyConfigConstant;
import com.lanrivel.m_base.utils.DeviceMessageUtil;
import com.lanrivel.qinzi.tv.utils.Utils;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.bean.book.BookBorrowBean;
import com.lanrivel.qinzi.tv.mvp.contract.BookBorrowContract;
import com.lanrivel.qinzi.tv.mvp.presenter.BookBorrowPresenter;
import com.lanrivel.qinzi.tv.storage.MyStorage;
import com.lanrivel.qinzi.tv.utils.RequestBodyUtils;

public class BookBorrowActivity extends BaseActivity<BookBorrowContract.BookBorrowPresenter> implements BookBorrowContract.BookBorrowView {

    private final String TAG = BookBorrowActivity.class.getSimpleName();
    private TextView mBorrowNumTv;
    private SuperTextView mSurplusNumTv;
    private ImageView mIconCode;
    /**
     * Nine %s slots, filled in order by the arguments of the String.format call in getJsonResult.
     */
    private static final String QR_CODE_URL="https://wx.mediahost.example/bind?code=%s&productCode=%s&accountType=%s&accountNo=%s&equipmentName=%s&userId=%s&equipmentId=%s&equipmentType=%s&channelCode=%s";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_borrow);
        initView();
        // Only starts the request; the counts come back through onSuccessBookBorrow.
        mPresenter.findLendBookNum(RequestBodyUtils.findLendBookNum());
        mIconCode.setImageBitmap(Utils.create2DCode(getJsonResult(), Color.WHITE, 650));
    }

    @Override
    protected BookBorrowContract.BookBorrowPresenter onCreatePresenter() {
        return new BookBorrowPresenter(this);
    }


    private void initView() {
        mBorrowNumTv = findViewById(R.id.id_book_borrow_tv1);
        mSurplusNumTv = findViewById(R.id.id_book_borrow_tv2);
        mIconCode = findViewById(R.id.id_book_borrow_code);
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void onSuccessBookBorrow(BookBorrowBean data) {

        String type = data.getData().getType();
        int borrowNum = data.getData().getBorrowNum();
        int lendBorrowNum = data.getData().getLendBookNum();

        LogUtil.d(TAG, "type => " + type + " - borrowNum => " + borrowNum + " - lendBorrowNum => " + lendBorrowNum);

        // A type of "-1" sends the server's text to showError. When both counts are 0, the views
        // keep whatever text the layout gave them.
        if ("-1".equals(type)) {
            showError(data.getData().getText());
        } else if (borrowNum != 0 || lendBorrowNum != 0) {
            setBorrowDetail(borrowNum, lendBorrowNum);
        }
    }

    @Override
    public void onErrorBookBorrow() {


    }

    /**
     * lendBookNum goes into the first line and borrowNum into the second. Each number is wrapped
     * in a font tag so Html.fromHtml colours it yellow; for lendBookNum 3 the first line reads
     * "宝宝已阅读了 3 本书" with the 3 highlighted.
     */
    private void setBorrowDetail(int borrowNum, int lendBookNum) {
        String textTv1 = "宝宝已阅读了 <font color= '#FFFC00'>" + lendBookNum + "</font> 本书";
        String textTv2 = "您还能为他免费借阅 <font color= '#FFFC00'>" + borrowNum + "</font> 次";
        mBorrowNumTv.setText(Html.fromHtml(textTv1));
        mSurplusNumTv.setText(Html.fromHtml(textTv2));
        mSurplusNumTv.setSolid(0);
    }


    /**
     * <p>生成扫码链接</p>
     **/
    public String getJsonResult() {

            // With no user in MyStorage, the id and phone become empty strings, so the link is
            // still built.
            String userId = MyStorage.user==null?"": MyStorage.user.getId();
            String phone = MyStorage.user==null?"": MyStorage.user.getPhone();
            String ChannelCode = BaseMyConfigConstant.CHANNELCODE;
            String equipmentName = DeviceMessageUtil.getSystemModel();
            String equipmentNo = DeviceMessageUtil.getMac();
            // Fixed values fill code, productCode, accountType and equipmentType. The phone,
            // model, user id, MAC and channel code are passed through Uri.encode so characters
            // such as spaces or '&' cannot break the query string.
            return String.format(QR_CODE_URL,"002","","2",Uri.encode(phone), Uri.encode(equipmentName),
                    Uri.encode(userId),Uri.encode(equipmentNo),"1",Uri.encode(ChannelCode));
    }

}
