// Part of the stand-in backend (see StandInServer): refund and retake applications (refundApply/..),
// each answer computed from the request and the state. An application is only recorded; nobody audits it here.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

import static server.State.num;
import static server.State.str;

/** Paths of com.draremex.academy.network.URL for refund and retake applications. */
final class RefundEndpoints {

    /** Application states: 0 under audit. */
    static final int AUDITING = 0;
    /** OrderRefundApplyVo.refundApplyButtonFlag that lets OrderApplyActivity go on to the form. */
    static final int FLAG_CAN_APPLY = 3;

    private RefundEndpoints() {
    }

    static void register(Map<String, StandInServer.Route> routes) {
        login(routes, "refundApply/v2/apply.do", RefundEndpoints::apply);
        login(routes, "refundApply/apply.do", RefundEndpoints::apply);
        login(routes, "refundApply/addCustomerExamArea.do", RefundEndpoints::addExamArea);
    }

    private static void login(Map<String, StandInServer.Route> routes, String path, StandInServer.Handler h) {
        routes.put(path, new StandInServer.Route(true, h));
    }

    private static JsonObject body(Call c) {
        if (c.body == null || c.body.trim().isEmpty()) {
            throw new Call.Refusal(400, "参数错误");
        }
        return new JsonParser().parse(c.body).getAsJsonObject();
    }

    /** The caller's paid order of the goods, or a refusal. */
    private static JsonObject paidOrder(Call c, long goodsId) {
        for (com.google.gson.JsonElement e : c.state.table("orders")) {
            JsonObject o = e.getAsJsonObject();
            int status = (int) num(o, "status", 0);
            if (num(o, "uid", 0) == c.uid() && num(o, "goodsId", 0) == goodsId
                    && (status == 1 || status == 11 || status == 12)) {
                return o;
            }
        }
        throw new Call.Refusal(400, "订单不存在");
    }

    /** OrderApplyRequest / OrderApplyRefundRequest: the OrderApplyRequestData JSON; applyType 0 refund, 1 retake. */
    private static Object apply(Call c) {
        JsonObject data = body(c);
        long goodsId = (long) num(data, "goodsId", 0);
        paidOrder(c, goodsId);
        for (String field : new String[]{"contactName", "contactMobile", "idCard", "idCardPictures"}) {
            if (str(data, field) == null || str(data, field).trim().isEmpty()) {
                throw new Call.Refusal(400, "缺少" + field);
            }
        }
        for (com.google.gson.JsonElement e : c.state.table("refundApplies")) {
            JsonObject a = e.getAsJsonObject();
            if (num(a, "uid", 0) == c.uid() && num(a, "goodsId", 0) == goodsId) {
                throw new Call.Refusal(400, "已提交过申请");
            }
        }
        JsonObject row = data.deepCopy();
        row.addProperty("applyId", c.state.table("refundApplies").size() + 1);
        row.addProperty("uid", c.uid());
        row.addProperty("status", AUDITING);
        row.addProperty("createTime", c.state.now());
        c.state.table("refundApplies").add(row);
        return "申请已提交";
    }

    /** AddCustomerExamAreaRequest: stores the exam province and city of the goods; the form comes next. */
    private static Object addExamArea(Call c) {
        JsonObject data = body(c);
        long goodsId = (long) num(data, "goodsId", 0);
        paidOrder(c, goodsId);
        int provinceId = (int) num(data, "provinceId", -1);
        int cityId = (int) num(data, "cityId", -1);
        if (provinceId < 0 || cityId < 0) {
            throw new Call.Refusal(400, "请选择考试地区");
        }
        JsonObject area = new JsonObject();
        area.addProperty("customerExamProvinceId", provinceId);
        area.addProperty("customerExamCityId", cityId);
        JsonObject vo = new JsonObject();
        vo.addProperty("goodsId", goodsId);
        vo.addProperty("customerGoodsId", num(data, "customerGoodsId", 0));
        vo.addProperty("refundApplyButtonFlag", FLAG_CAN_APPLY);
        vo.addProperty("selectExamAreaPage", false);
        vo.add("examAreaVo", area);
        JsonObject row = area.deepCopy();
        row.addProperty("uid", c.uid());
        row.addProperty("goodsId", goodsId);
        c.state.table("examAreas").add(row);
        return vo;
    }
}
