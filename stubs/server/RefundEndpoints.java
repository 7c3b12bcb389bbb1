// Part of the stand-in backend (see StandInServer): refund and retake applications (refundApply/..), the refund
// route (bank card, returned materials and invoice) and the bank lists, each answer computed from the request and
// the state. Nobody audits here: an application's "status" (and a refund's "refundResult") change only in the state.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

import static server.State.num;
import static server.State.str;

/**
 * Paths of com.draremex.academy.network.URL for refund and retake applications. Tables: "refundApplies" (the
 * OrderApplyRequestData rows, with uid, status and, once given, "refundRoute"), "examAreas", "refundOffers" (goods
 * open to applications: applyType and which parts of the refund route it asks for), "subjectUnits", "bankTypes",
 * "bankSubbranchs" and "refundAddresses" (type 1 materials, 2 invoices).
 */
final class RefundEndpoints {

    /** Application states (OrderApplyResult.status): 0 under audit, 1 passed, 2 refused. */
    static final int AUDITING = 0;
    static final int PASSED = 1;
    static final int REFUSED = 2;
    /** OrderRefundApplyVo.refundApplyButtonFlag: 3 may apply (OrderApplyActivity), 4 under audit, 5 decided. */
    static final int FLAG_CAN_APPLY = 3;
    static final int FLAG_PROGRESS = 4;
    static final int FLAG_RESULT = 5;
    /** OrderGoodsInfoVo.refundStatus of a refund: 99 open, 0 under audit, 1 route to fill in, 2 result. */
    static final int REFUND_OPEN = 99;
    static final int REFUND_FILL_ROUTE = 1;
    static final int REFUND_RESULT = 2;

    private static final long DAY = 24L * 3600 * 1000;

    private RefundEndpoints() {
    }

    static void register(Map<String, StandInServer.Route> routes) {
        login(routes, "refundApply/v2/apply.do", RefundEndpoints::apply);
        login(routes, "refundApply/apply.do", RefundEndpoints::apply);
        login(routes, "refundApply/addCustomerExamArea.do", RefundEndpoints::addExamArea);
        login(routes, "refundApply/viewStatus.do", RefundEndpoints::viewStatus);
        login(routes, "refundApply/v2/getRefundRoadAndGoods.do", RefundEndpoints::roadAndGoods);
        login(routes, "refundApply/getAddressInfo.do", c -> c.state.find("refundAddresses", "type", c.param("type")));
        login(routes, "bank/findAllBankTypes.do", c -> c.state.table("bankTypes"));
        login(routes, "bank/findBankSubbranchs.do", RefundEndpoints::subbranches);
        login(routes, "refundApply/v2/addRefundCustomerBank.do", RefundEndpoints::addRoute);
        login(routes, "refundApply/v2/viewStatus.do", RefundEndpoints::refundResult);
        login(routes, "refundApply/v1/getBankInfo.do", RefundEndpoints::bankInfo);
        login(routes, "refundApply/v1/updateBackInfo.do", RefundEndpoints::updateBank);
        login(routes, "order/v1/insertRefundApplyResultClickedInfo.do", RefundEndpoints::resultSeen);
        login(routes, "goods/v1/getGoodsSubjectByGoodsId.do", c -> subjectUnits(c, "goodsId"));
        login(routes, "refundApply/getSubjectUnitListByCategoryId.do", c -> subjectUnits(c, "categoryId"));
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

    /** AddCustomerExamAreaRequest: stores the exam province and city of the goods, with their names; the form comes next. */
    private static Object addExamArea(Call c) {
        JsonObject data = body(c);
        long goodsId = (long) num(data, "goodsId", 0);
        paidOrder(c, goodsId);
        int provinceId = (int) num(data, "provinceId", -1);
        int cityId = (int) num(data, "cityId", -1);
        // The names of the ids, as the app's own area list gives them (AccountEndpoints.saveUserInfo does the same).
        JsonObject province = AccountEndpoints.area(AccountEndpoints.areas(), provinceId);
        JsonObject city = province == null ? null : AccountEndpoints.area(province.getAsJsonArray("childArea"), cityId);
        if (city == null) {
            throw new Call.Refusal(400, "请选择考试地区");
        }
        JsonObject area = new JsonObject();
        area.addProperty("customerExamProvinceId", provinceId);
        area.addProperty("customerExamCityId", cityId);
        area.addProperty("customerExamProvinceName", str(province, "name"));
        area.addProperty("customerExamCityName", str(city, "name"));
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

    /** OrderApplyGoodsSubjectRequest / GetSubjectUnitListByCategoryIdRequest: the "subjectUnits" rows of the goods or category. */
    private static Object subjectUnits(Call c, String key) {
        String value = c.param(key);
        JsonArray units = new JsonArray();
        for (JsonElement e : c.state.table("subjectUnits")) {
            if (value != null && value.equals(str(e.getAsJsonObject(), key))) {
                units.add(e);
            }
        }
        return units;
    }

    /** The application of the user for the goods, or null. */
    private static JsonObject application(State state, long uid, long goodsId) {
        for (JsonElement e : state.table("refundApplies")) {
            JsonObject a = e.getAsJsonObject();
            if (num(a, "uid", 0) == uid && num(a, "goodsId", 0) == goodsId) {
                return a;
            }
        }
        return null;
    }

    /** The caller's application of the request's goodsId, or a refusal. */
    private static JsonObject ownApplication(Call c, long goodsId) {
        JsonObject a = application(c.state, c.uid(), goodsId);
        if (a == null) {
            throw new Call.Refusal(400, "没有申请记录");
        }
        return a;
    }

    /**
     * OrderGoodsInfoVo.refundApply and refundStatus of a goods line of a paid order, as OrderListAdapter reads
     * them: a line shows its apply button when the goods is in "refundOffers" (applyType 0 refund, 1 retake)
     * or the user has applied for it.
     */
    static void applyState(State state, JsonObject order, long goodsId, JsonObject line) {
        int status = (int) num(order, "status", 0);
        long uid = (long) num(order, "uid", 0);
        JsonObject offer = state.find("refundOffers", "goodsId", goodsId);
        JsonObject apply = application(state, uid, goodsId);
        if ((status != 1 && status != 11 && status != 12) || (offer == null && apply == null)) {
            return;
        }
        int audit = apply == null ? -1 : (int) num(apply, "status", AUDITING);
        JsonObject area = null;
        for (JsonElement e : state.table("examAreas")) {
            if (num(e.getAsJsonObject(), "uid", 0) == uid && num(e.getAsJsonObject(), "goodsId", 0) == goodsId) {
                area = e.getAsJsonObject();
            }
        }
        JsonObject vo = new JsonObject();
        vo.addProperty("goodsId", goodsId);
        vo.addProperty("customerGoodsId", num(order, "orderId", 0));
        vo.addProperty("refundApplyType", (int) num(apply != null ? apply : offer, "applyType", 0));
        vo.addProperty("refundApplyButtonIsShow", true);
        vo.addProperty("refundApplyButtonFlag", apply == null ? FLAG_CAN_APPLY : audit == AUDITING ? FLAG_PROGRESS : FLAG_RESULT);
        vo.addProperty("selectExamAreaPage", area == null);
        vo.addProperty("canSelectArea", area == null);
        vo.add("examAreaVo", area);
        line.add("refundApply", vo);
        line.addProperty("refundStatus", apply == null ? REFUND_OPEN : audit == AUDITING ? AUDITING
                : audit == PASSED && !apply.has("refundRoute") ? REFUND_FILL_ROUTE : REFUND_RESULT);
    }

    /** OrderProtocolViewRequest from a result label: the user has seen the result of the application. */
    private static Object resultSeen(Call c) {
        ownApplication(c, c.longParam(0, "goodsId")).addProperty("resultSeen", true);
        return null;
    }

    /** OrderApplyResultRequest: the state of the application with its description. */
    private static Object viewStatus(Call c) {
        JsonObject a = ownApplication(c, c.longParam(0, "goodsId"));
        int status = (int) num(a, "status", AUDITING);
        JsonObject result = new JsonObject();
        result.addProperty("status", status);
        result.addProperty("desc", status == PASSED ? "您的申请已通过审核" : status == REFUSED ? "您的申请未通过审核" : "您的申请已提交，请耐心等待审核");
        result.addProperty("errorReason", str(a, "reason"));
        return result;
    }

    /** The passed refund application of the goods; its route can be given only once it passed. */
    private static JsonObject passedRefund(Call c, long goodsId) {
        JsonObject a = ownApplication(c, goodsId);
        if (num(a, "applyType", 0) != 0 || num(a, "status", AUDITING) != PASSED) {
            throw new Call.Refusal(400, "退费申请未通过审核");
        }
        return a;
    }

    /** RefundRoadAndGoodsRequest: which parts of the route the goods' offer asks for, and the refunded goods. */
    private static Object roadAndGoods(Call c) {
        long goodsId = c.longParam(0, "goodsId");
        passedRefund(c, goodsId);
        JsonObject order = paidOrder(c, goodsId);
        JsonObject offer = c.state.find("refundOffers", "goodsId", goodsId);
        JsonObject goods = c.state.find("goods", "goodsId", goodsId);
        JsonObject item = new JsonObject();
        item.addProperty("goodsName", str(goods, "goodsName"));
        item.addProperty("amountPay", num(order, "amount", 0));
        item.addProperty("amountReal", num(goods, "amountReal", num(goods, "amount", 0)));
        // The service runs serviceDayLimit days from the payment, unless the goods gives its end (as LessonEndpoints).
        long paid = str(order, "payTime") != null ? (long) num(order, "payTime", 0)
                : c.state.now() - (long) (num(order, "paidDaysAgo", 0) * DAY);
        item.addProperty("serviceEndTime", str(goods, "cgServiceEndTime") != null ? (long) num(goods, "cgServiceEndTime", 0)
                : paid + (long) (num(goods, "serviceDayLimit", 0) * DAY));
        JsonArray list = new JsonArray();
        list.add(item);
        JsonObject info = new JsonObject();
        for (String part : new String[]{"completeBankCardInfo", "dataFallback", "invoiceRollback"}) {
            info.addProperty(part, State.bool(offer, part));
        }
        info.add("goodsList", list);
        return info;
    }

    /** FindBankSubbranchsRequest: the branches of the bank in the province and city. */
    private static Object subbranches(Call c) {
        JsonArray out = new JsonArray();
        for (JsonElement e : c.state.table("bankSubbranchs")) {
            JsonObject b = e.getAsJsonObject();
            if (num(b, "bankTypeCode", 0) == c.longParam(-1, "bankTypeCode") && num(b, "provinceId", 0) == c.longParam(-1, "provinceId")
                    && num(b, "cityId", 0) == c.longParam(-1, "cityId")) {
                out.add(b);
            }
        }
        return out;
    }

    /** RefundAddCoustemBankRequest: the AddRefundRoadData JSON; each part the offer asks for must be there. */
    private static Object addRoute(Call c) {
        JsonObject data = body(c);
        for (JsonElement id : data.getAsJsonArray("goodsIds")) {
            JsonObject a = passedRefund(c, id.getAsLong());
            JsonObject offer = c.state.find("refundOffers", "goodsId", id.getAsLong());
            if (State.bool(offer, "completeBankCardInfo") && str(data, "bankCardNo") == null) {
                throw new Call.Refusal(400, "请填写收款银行卡");
            }
            if (State.bool(offer, "dataFallback") && str(data, "dataCourierNo") == null) {
                throw new Call.Refusal(400, "请填写教材退回单号");
            }
            if (State.bool(offer, "invoiceRollback") && str(data, "invoiceCourierNo") == null) {
                throw new Call.Refusal(400, "请填写发票退回单号");
            }
            a.add("refundRoute", data);
            a.addProperty("refundResult", AUDITING);
        }
        return "提交成功";
    }

    /** OrderApplyRefundResultRequest: 0 refunding, 1 refunded (money and date), 2 refused (reason). */
    private static Object refundResult(Call c) {
        JsonObject a = ownApplication(c, c.longParam(0, "goodsId"));
        JsonObject result = new JsonObject();
        result.addProperty("auditResult", num(a, "status", AUDITING) == REFUSED ? REFUSED : (int) num(a, "refundResult", AUDITING));
        result.addProperty("refundMoney", num(a, "refundMoney", 0));
        result.addProperty("refundDate", str(a, "refundDate"));
        result.addProperty("reason", str(a, "reason"));
        return result;
    }

    /** RefundGetBankInfoRequest: the card of the route; it can be changed while the refund is not paid. */
    private static Object bankInfo(Call c) {
        JsonObject a = ownApplication(c, c.longParam(0, "goodsId"));
        JsonObject route = a.getAsJsonObject("refundRoute");
        JsonObject bank = new JsonObject();
        for (String key : new String[]{"accountName", "bankCardNo", "bankName", "openBankName"}) {
            bank.addProperty(key, str(route, key));
        }
        bank.addProperty("showUpdateBankInfo", route != null && num(a, "refundResult", AUDITING) == AUDITING);
        return bank;
    }

    /** RefundUpdateBackInfoRequest: the RefundBankBean JSON replaces the card of an unpaid refund. */
    private static Object updateBank(Call c) {
        JsonObject bank = body(c);
        JsonObject a = ownApplication(c, (long) num(bank, "goodsId", 0));
        JsonObject route = a.getAsJsonObject("refundRoute");
        if (route == null || num(a, "refundResult", AUDITING) != AUDITING) {
            throw new Call.Refusal(400, "当前状态不能修改银行卡");
        }
        for (String key : new String[]{"accountName", "bankCardNo", "bankName", "openBankName"}) {
            route.addProperty(key, str(bank, key));
        }
        return "修改成功";
    }
}
