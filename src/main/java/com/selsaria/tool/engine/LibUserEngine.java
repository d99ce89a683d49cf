/*
 * Wraps each login, membership, coin and like endpoint in a static method. Each method fills a
 * parameter map and fires a POST LibRequest, naming the response class it expects. Results reach
 * the caller only through the supplied LibHttpCallBack. The methods keep no state and need no call
 * order among themselves. thirdPartyLogin is the only one that passes false as the sixth
 * LibRequest argument; all the others pass true.
 */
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


        // The server field names differ from the parameter names: openId is sent as appId and
        // unionId as uniId, and the platform value is taken from LibHelper.getPlf().
        Map<Object, Object> params = new HashMap<Object, Object>();
        params.put("accessToken", accessToken);
        params.put("uniId", unionId);
        params.put("plf", LibHelper.getPlf());
        params.put("appId", openId);
        // The comparison is case-sensitive, so only exactly "WX" becomes "wx" and every other
        // value, including "wx", becomes "qq"; a null type throws NullPointerException before any
        // request is built.
        params.put("type", type.equals("WX") ? "wx" : "qq");

        new LibRequest<>(LibMethod.POST, "https://api.example:1443//api/thirdPartyLogin ", params, null,
                LibUserInfoVo.class, false, libHttpCallBack);
    }

    /**
     * 购买
     */
    public static void buyVip(String type, LibHttpCallBack libHttpCallBack) {

        Map<Object, Object> params = new HashMap<Object, Object>();
        // The caller's type is sent as goodsName, and payType is fixed at 1, so callers cannot
        // choose another pay type here.
        params.put("goodsName", type);
        params.put("payType", 1);

        new LibRequest<>(LibMethod.POST, "https://api.example:1443//api/vip/buyVip", params, null,
                LibOrderPayVo.class, true, libHttpCallBack);
    }

    /**
     * 获取订单状态
     */
    public static void getOrder(String no, LibHttpCallBack libHttpCallBack) {

        Map<Object, Object> params = new HashMap<Object, Object>();
        params.put("no", no);

        new LibRequest<>(LibMethod.POST, "https://api.example:1443//api/vip/getOrder", params, null,
                LibZhifuOrderVo.class, true, libHttpCallBack);
    }

    /**
     * 当前会员信息
     */
    public static void getInfo(LibHttpCallBack libHttpCallBack) {

        // An empty map is passed rather than null; getInfo, vipGoodsInfo and restVip send no
        // fields of their own.
        Map<Object, Object> params = new HashMap<Object, Object>();

        new LibRequest<>(LibMethod.POST, "https://api.example:1443//api/vip/getInfo ", params, null,
                LibUserInfoVo.class, true, libHttpCallBack);
    }

    /**
     * 获取商品信息
     */
    public static void vipGoodsInfo(LibHttpCallBack libHttpCallBack) {

        Map<Object, Object> params = new HashMap<Object, Object>();

        new LibRequest<>(LibMethod.POST, "https://api.example:1443//api/vip/vipGoodsInfo", params, null,
                LibGoodInfoVo.class, true, libHttpCallBack);
    }

    /**
     * 恢复购买
     */
    public static void restVip(LibHttpCallBack libHttpCallBack) {

        Map<Object, Object> params = new HashMap<Object, Object>();

        new LibRequest<>(LibMethod.POST, "https://api.example:1443//api/vip/restVip", params, null,
                LibBaseVo.class, true, libHttpCallBack);
    }

    /**
     * 增加金币
     */
    public static void addCoin(int coin, LibHttpCallBack libHttpCallBack) {

        Map<Object, Object> params = new HashMap<Object, Object>();
        // coin is sent with no range check, so zero or negative amounts reach the server
        // unchanged.
        params.put("coin", coin);

        new LibRequest<>(LibMethod.POST, "https://api.example:1443//api/vip/addCoin", params, null,
                LibUserInfoVo.class, true, libHttpCallBack);
    }

    /**
     * 金币兑换会员
     */
    public static void coinToVip(int coin, LibHttpCallBack libHttpCallBack) {

        // Besides the caller's coin, num is fixed at 99 and unit at "Y", so every exchange sends
        // the same quantity and unit whatever coin is given.
        Map<Object, Object> params = new HashMap<Object, Object>();
        params.put("coin", coin);
        params.put("num", 99);
        params.put("unit", "Y");

        new LibRequest<>(LibMethod.POST, "https://api.example:1443//api/vip/coinToVip", params, null,
                LibUserInfoVo.class, true, libHttpCallBack);
    }

    /**
     * 点赞接口
     */
    public static void likeJob(String images, LibHttpCallBack libHttpCallBack) {

        // images goes as a single string. likeJob and likeJobView both add plf, and both expect
        // PraiseInfoVo back.
        Map<Object, Object> params = new HashMap<Object, Object>();
        params.put("images", images);
        params.put("plf", LibHelper.getPlf());

        new LibRequest<>(LibMethod.POST, "https://api.example:1443//api/userLikeJob/likeJob", params, null,
                PraiseInfoVo.class, true, libHttpCallBack);
    }

    /**
     * 点赞详情
     */
    public static void likeJobView(LibHttpCallBack libHttpCallBack) {

        Map<Object, Object> params = new HashMap<Object, Object>();
        params.put("plf", LibHelper.getPlf());

        new LibRequest<>(LibMethod.POST, "https://api.example:1443//api/userLikeJob/likeJobView", params, null,
                PraiseInfoVo.class, true, libHttpCallBack);
    }
}
