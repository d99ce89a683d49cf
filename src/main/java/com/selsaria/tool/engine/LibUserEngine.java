package com.selsaria.tool.engine;

import com.selsaria.tool.LibHelper;
import com.selsaria.tool.bean.vo.LibBaseVo;
import com.selsaria.tool.bean.vo.LibGoodInfoVo;
import com.selsaria.tool.bean.vo.LibOrderPayVo;
import com.selsaria.tool.bean.vo.LibUserInfoVo;
import com.selsaria.tool.bean.vo.LibZhifuOrderVo;
import com.selsaria.tool.bean.vo.PraiseInfoVo;
import com.selsaria.tool.connect.LibHttpCallBack;
import com.selsaria.tool.connect.LibMethod;
import com.selsaria.tool.connect.LibRequest;

import java.util.HashMap;
import java.util.Map;

public class LibUserEngine {

    /**
     * 第三方登录
     */
    public static void thirdPartyLogin(String openId, String accessToken, String unionId, String type,
                                       LibHttpCallBack libHttpCallBack) {


        Map<Object, Object> pramas = new HashMap<Object, Object>();
        pramas.put("accessToken", accessToken);
        pramas.put("uniId", unionId);
        pramas.put("plf", LibHelper.getPlf());
        pramas.put("appId", openId);
        pramas.put("type", type.equals("WX") ? "wx" : "qq");

        new LibRequest<>(LibMethod.POST, "https://api.example:1443//api/thirdPartyLogin ", pramas, null,
                LibUserInfoVo.class, false, libHttpCallBack);
    }

    /**
     * 购买
     */
    public static void buyVip(String type, LibHttpCallBack libHttpCallBack) {

        Map<Object, Object> pramas = new HashMap<Object, Object>();
        pramas.put("goodsName", type);
        pramas.put("payType", 1);

        new LibRequest<>(LibMethod.POST, "https://api.example:1443//api/vip/buyVip", pramas, null,
                LibOrderPayVo.class, true, libHttpCallBack);
    }

    /**
     * 获取订单状态
     */
    public static void getOrder(String no, LibHttpCallBack libHttpCallBack) {

        Map<Object, Object> pramas = new HashMap<Object, Object>();
        pramas.put("no", no);

        new LibRequest<>(LibMethod.POST, "https://api.example:1443//api/vip/getOrder", pramas, null,
                LibZhifuOrderVo.class, true, libHttpCallBack);
    }

    /**
     * 当前会员信息
     */
    public static void getInfo(LibHttpCallBack libHttpCallBack) {

        Map<Object, Object> pramas = new HashMap<Object, Object>();

        new LibRequest<>(LibMethod.POST, "https://api.example:1443//api/vip/getInfo ", pramas, null,
                LibUserInfoVo.class, true, libHttpCallBack);
    }

    /**
     * 获取商品信息
     */
    public static void vipGoodsInfo(LibHttpCallBack libHttpCallBack) {

        Map<Object, Object> pramas = new HashMap<Object, Object>();

        new LibRequest<>(LibMethod.POST, "https://api.example:1443//api/vip/vipGoodsInfo", pramas, null,
                LibGoodInfoVo.class, true, libHttpCallBack);
    }

    /**
     * 恢复购买
     */
    public static void restVip(LibHttpCallBack libHttpCallBack) {

        Map<Object, Object> pramas = new HashMap<Object, Object>();

        new LibRequest<>(LibMethod.POST, "https://api.example:1443//api/vip/restVip", pramas, null,
                LibBaseVo.class, true, libHttpCallBack);
    }

    /**
     * 增加金币
     */
    public static void addCoin(int coin, LibHttpCallBack libHttpCallBack) {

        Map<Object, Object> pramas = new HashMap<Object, Object>();
        pramas.put("coin", coin);

        new LibRequest<>(LibMethod.POST, "https://api.example:1443//api/vip/addCoin", pramas, null,
                LibUserInfoVo.class, true, libHttpCallBack);
    }

    /**
     * 金币兑换会员
     */
    public static void coinToVip(int coin, LibHttpCallBack libHttpCallBack) {

        Map<Object, Object> pramas = new HashMap<Object, Object>();
        pramas.put("coin", coin);
        pramas.put("num", 99);
        pramas.put("unit", "Y");

        new LibRequest<>(LibMethod.POST, "https://api.example:1443//api/vip/coinToVip", pramas, null,
                LibUserInfoVo.class, true, libHttpCallBack);
    }

    /**
     * 点赞接口
     */
    public static void likeJob(String images, LibHttpCallBack libHttpCallBack) {

        Map<Object, Object> pramas = new HashMap<Object, Object>();
        pramas.put("images", images);
        pramas.put("plf", LibHelper.getPlf());

        new LibRequest<>(LibMethod.POST, "https://api.example:1443//api/userLikeJob/likeJob", pramas, null,
                PraiseInfoVo.class, true, libHttpCallBack);
    }

    /**
     * 点赞详情
     */
    public static void likeJobView(LibHttpCallBack libHttpCallBack) {

        Map<Object, Object> pramas = new HashMap<Object, Object>();
        pramas.put("plf", LibHelper.getPlf());

        new LibRequest<>(LibMethod.POST, "https://api.example:1443//api/userLikeJob/likeJobView", pramas, null,
                PraiseInfoVo.class, true, libHttpCallBack);
    }
}
