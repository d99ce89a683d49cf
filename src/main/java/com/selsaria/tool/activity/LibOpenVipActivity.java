/*
 * Sells VIP membership through Alipay. initData loads the goods list, keeps the first entry in
 * good and shows its price. Tapping submit creates an order for that good on the server and saves
 * the order number in ordNo. It then runs the Alipay payment on a background task and hands the
 * outcome back to the UI thread into payResult. payResult waits three seconds, checks the order,
 * reloads and caches the user info and announces the ad removal before opening the VIP page.
 */
package com.selsaria.tool.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.selsaria.tool.R;
import com.selsaria.tool.bean.LibGood;
import com.selsaria.tool.bean.LibZfbPayResult;
import com.selsaria.tool.bean.event.LibRemoveAdEvent;
import com.selsaria.tool.bean.vo.LibGoodInfoVo;
import com.selsaria.tool.bean.vo.LibOrderPayVo;
import com.selsaria.tool.bean.vo.LibUserInfoVo;
import com.selsaria.tool.bean.vo.LibZhifuOrderVo;
import com.selsaria.tool.connect.LibHttpCallBack;
import com.selsaria.tool.engine.LibUserEngine;
import com.selsaria.tool.util.LibAppUtils;
import com.selsaria.tool.util.TaskExecutor;
import com.orhanobut.hawk.Hawk;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 开通会员页面
 */
public class LibOpenVipActivity extends LibActivity {

    /**
     * Stays null until the goods request succeeds, so taps on submit do nothing before the price
     * has loaded.
     */
    private LibGood good;

    private TextView tvPrice, tvSubmit;


    public static void lunch(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, LibOpenVipActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.lib_act_open_vip;
    }

    @Override
    protected void initUI() {
        setToolBar(R.color.lib_bg_remove,false);
        setActionTitle("开通会员去广告");
        tvPrice = findViewById(R.id.price);
        tvSubmit = findViewById(R.id.submit);
    }

    @Override
    protected void initData() {
        LibUserEngine.vipGoodsInfo(new LibHttpCallBack() {
            @Override
            public <T> void onSuccess(JSONObject array, T obj) {
                LibGoodInfoVo vo = (LibGoodInfoVo) obj;
                if (vo.isSuccess()) {
                    List<LibGood> list = vo.getData().getGoodsList();
                    // Only the first entry of the goods list is sold on this page.
                    good = list.get(0);
                    tvPrice.setText(String.valueOf(good.getPrice()));
                }
            }

            @Override
            public void onError() {

            }
        });
    }


    @Override
    protected void initListener() {
        tvSubmit.setOnClickListener(v -> {
            if (good != null) {
                // The order is created by the good's name, not by its price or any other field.
                LibUserEngine.buyVip(good.getName(), new LibHttpCallBack() {
                    @Override
                    public <T> void onSuccess(JSONObject array, T obj) {
                        hideProgressDialog();
                        LibOrderPayVo vo = (LibOrderPayVo) obj;
                        if (!vo.isSuccess()) {
                            showToast("获取支付信息失败");
                        }else {
                            // Kept in a field because payResult runs later, from a different
                            // callback, and must query this same order.
                            ordNo = vo.getData().getNo();
                            // The payment call runs inside TaskExecutor rather than on the
                            // callback's thread. Its outcome goes back through runOnUI because
                            // payResult shows dialogs and toasts.
                            TaskExecutor.executeTask(activity, ()->{
                                PayTask alipay = new PayTask(activity);
                                //获得支付宝返回结果
                                Map<String, String> result = alipay.payV2(vo.getData().getContext(), true);
                                LibZfbPayResult payResult = new LibZfbPayResult(result);
                                String resultStatus = payResult.getResultStatus();
                                // Only the status string "9000" counts as success here; every
                                // other status ends in the "支付失败" toast.
                                LibAppUtils.runOnUI(() -> payResult(TextUtils.equals(resultStatus, "9000")));
                            });
                        }
                    }

                    @Override
                    public void onError() {
                        hideProgressDialog();
                        showToast("获取支付信息失败");
                    }
                });
            }
        });
    }

    /**
     * Written by the submit flow before payResult reads it; if a second order is started, this
     * holds the newer number.
     */
    String ordNo;

    final void payResult(boolean success) {
        if (success) {
            // 确定支付结果
            showProgressDialog("付款确认中");
            // The order check starts 3000 ms after the payment result, and the progress dialog
            // stays up during that wait.
            LibAppUtils.runOnUIDelayed(()->{
                //查询订单确认支付状态
                LibUserEngine.getOrder(ordNo, new LibHttpCallBack() {
                    @Override
                    public <T> void onSuccess(JSONObject array, T obj) {
                        LibZhifuOrderVo vo = (LibZhifuOrderVo) obj;
                        if (vo.isSuccess()) {
                            // Only order status 6 goes on to reload the user info; any other
                            // status hides the dialog and shows the failure message.
                            if (vo.getData().getStatus() == 6) {
                                // 检查用户信息
                                LibUserEngine.getInfo(new LibHttpCallBack() {
                                    @Override
                                    public <T> void onSuccess(JSONObject array, T obj) {
                                        hideProgressDialog();
                                        LibUserInfoVo vo = (LibUserInfoVo) obj;
                                        if (vo.isSuccess()) {
                                            showToast("VIP开通成功");
                                            // LibRemoveAdActivity finishes itself on this event.
                                            // The fresh user info is then cached under
                                            // "lib_user_info", the same key LibRemoveAdActivity
                                            // writes.
                                            EventBus.getDefault().post(new LibRemoveAdEvent());
                                            Hawk.put("lib_user_info", vo.getData());
                                            // Opens the VIP page and closes this one, so Back does
                                            // not lead to the purchase screen again.
                                            LibVipActivity.lunch(activity);
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void onError() {
                                        hideProgressDialog();
                                        showToast("VIP开通失败，请联系客服解决");
                                    }
                                });
                            } else {
                                hideProgressDialog();
                                showToast("VIP开通失败，请联系客服解决");
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        hideProgressDialog();
                        showToast("VIP开通失败，请联系客服解决");
                    }
                });
            },3000);

        } else {
            showToast("支付失败");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.d("LibOpenVipActivity","onBackPressed");
    }
}
