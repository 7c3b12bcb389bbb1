// Part of the stand-in backend (see StandInServer): orders, payment, coupons and delivery addresses,
// each answer computed from the params and the state. Payment is never settled here: an order stays
// unpaid until a test marks it paid in the state.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static server.State.num;
import static server.State.str;

/** Paths of com.draremex.academy.network.URL for orders (order/..), coupons (coupon/..) and addresses. */
final class OrderEndpoints {

    static final int UNPAID = 0;
    static final int CANCELLED = 4;
    /** Coupon states as CouponListActivity's tabs read them: 1 usable, 2 used, 3 expired. */
    static final int COUPON_USABLE = 1;
    static final int COUPON_USED = 2;
    /** Refusals of a redeem code as CouponExchangeActivity reads them (703-707 invalid, 708 used). */
    static final int CODE_INVALID = 703;
    static final int CODE_USED = 708;
    /** Hours an unpaid order stays open. */
    static final int DEADLINE_HOURS = 24;

    private OrderEndpoints() {
    }

    static void register(Map<String, StandInServer.Route> routes) {
        login(routes, "order/v2/createOrder.do", OrderEndpoints::createOrder);
        login(routes, "order/v1/getPayAccount4Order.do", OrderEndpoints::payAccounts);
        login(routes, "order/v2/repayOrder.do", OrderEndpoints::payParams);
        login(routes, "alipay/payParams.do", OrderEndpoints::aliPayParams);
        login(routes, "order/v1/getOrderDetail.do", c -> baseOrder(c.state, ownOrder(c)));
        login(routes, "order/v3/payChildOrder.do", OrderEndpoints::payChild);
        // No order here carries a red packet, so there is none to use.
        login(routes, "order/v1/useLotteryMoney.do", c -> {
            ownOrder(c);
            return null;
        });
        login(routes, "order/v3/coffeeasePay.do", OrderEndpoints::coffeeEase);
        login(routes, "order/v1/getSecooInstallmentFormHtml.do", OrderEndpoints::secooForm);
        login(routes, "order/v1/querySecooInstallmentOrderStatus.do", OrderEndpoints::secooStatus);
        login(routes, "order/v1/jdPay/createOrder.do", OrderEndpoints::jdOrder);
        login(routes, "order/v1/getUserOrder.do", OrderEndpoints::userOrders);
        login(routes, "order/v2/getUserOrder.do", OrderEndpoints::userOrders);
        login(routes, "order/v1/getUserOrderDetail.do", c -> baseOrder(c.state, ownOrder(c)));
        login(routes, "order/v1/cancelOrder.do", OrderEndpoints::cancelOrder);
        login(routes, "order/v1/addOrderAddress.do", OrderEndpoints::addOrderAddress);
        open(routes, "order/v1/getServerTime.do", c -> c.state.now());
        login(routes, "coupon/v2/getListByBuyGoods.do", OrderEndpoints::couponsForGoods);
        login(routes, "coupon/v1/getList.do", OrderEndpoints::coupons);
        login(routes, "coupon/v1/convertCoupon.do", OrderEndpoints::convertCoupon);
        login(routes, "customer/v1/allAddress.do", OrderEndpoints::addresses);
        login(routes, "customer/v1/addAddress.do", c -> saveAddress(c, true));
        login(routes, "customer/v1/updateAddress.do", c -> saveAddress(c, false));
        login(routes, "customer/v1/deleteAddress.do", OrderEndpoints::deleteAddress);
    }

    private static void open(Map<String, StandInServer.Route> routes, String path, StandInServer.Handler h) {
        routes.put(path, new StandInServer.Route(false, h));
    }

    private static void login(Map<String, StandInServer.Route> routes, String path, StandInServer.Handler h) {
        routes.put(path, new StandInServer.Route(true, h));
    }

    // ---------------------------------------------------------------- orders

    /** CreateOrderRequest: goodsIds (comma list), couponId, addressId (0 = none), customerComment. */
    private static Object createOrder(Call c) {
        String ids = c.param("goodsIds");
        if (ids == null) {
            throw new Call.Refusal(400, "请选择商品");
        }
        JsonArray goodsIds = new JsonArray();
        float amount = 0;
        boolean needAddress = false;
        JsonObject first = null;
        for (String id : ids.split(",")) {
            JsonObject goods = c.state.find("goods", "goodsId", id.trim());
            if (goods == null) {
                throw new Call.Refusal(400, "商品不存在");
            }
            if (num(goods, "saleState", 0) == 4 || State.bool(goods, "isOffShelf")) {
                throw new Call.Refusal(400, "商品已下架");
            }
            first = first == null ? goods : first;
            goodsIds.add(goods.get("goodsId").getAsInt());
            amount += (float) num(goods, "amount", 0);
            needAddress |= State.bool(goods, "needAddress");
        }
        JsonObject address = null;
        long addressId = c.longParam(0, "addressId");
        if (addressId != 0) {
            address = ownRow(c, "addresses", "id", addressId, "收货地址不存在");
        } else if (needAddress) {
            throw new Call.Refusal(400, "请填写收货地址！");
        }
        float couponMoney = 0;
        JsonObject coupon = null;
        long couponId = c.longParam(0, "couponId");
        if (couponId != 0) {
            coupon = ownRow(c, "coupons", "couponId", couponId, "优惠券不存在");
            if (!usableFor(coupon, first, amount, c.state.now())) {
                throw new Call.Refusal(400, "优惠券不可用");
            }
            couponMoney = couponMoney(coupon, amount);
            coupon.addProperty("couponStatus", COUPON_USED);
        }
        JsonObject order = new JsonObject();
        long orderId = 70001;
        for (JsonElement e : c.state.table("orders")) {
            orderId = Math.max(orderId, e.getAsJsonObject().get("orderId").getAsLong() + 1);
        }
        order.addProperty("orderId", orderId);
        order.addProperty("uid", c.uid());
        order.add("goodsIds", goodsIds);
        order.addProperty("goodsId", goodsIds.get(0).getAsInt());
        order.addProperty("status", UNPAID);
        order.addProperty("amount", amount);
        order.addProperty("couponMoney", couponMoney);
        if (coupon != null) {
            order.addProperty("couponId", couponId);
        }
        if (address != null) {
            order.add("address", address.deepCopy());
        }
        order.addProperty("customerComment", c.param("customerComment"));
        order.addProperty("createTime", c.state.now());
        // Goods sold in instalments (showStagePoint) split the net pay: the first part ("S0") at the goods' first
        // payRate, the balance the rest.
        if (State.bool(first, "showStagePoint") && first.has("payRate")) {
            order.addProperty("allowStage", true);
            JsonArray children = new JsonArray();
            float firstMoney = (float) Math.ceil((amount - couponMoney) * first.getAsJsonArray("payRate").get(0).getAsFloat());
            for (int part = 0; part < 2; part++) {
                JsonObject child = new JsonObject();
                child.addProperty("id", orderId * 10 + part + 1);
                child.addProperty("orderId", orderId);
                child.addProperty("childOrderNo", "NO" + orderId + "S" + part);
                child.addProperty("status", UNPAID);
                child.addProperty("money", part == 0 ? firstMoney : amount - couponMoney - firstMoney);
                if (part == 0) {
                    child.add("payRate", first.get("payRate"));
                }
                children.add(child);
            }
            order.add("childOrders", children);
        }
        c.state.table("orders").add(order);
        return baseOrder(c.state, order);
    }

    /** The order of the orderId param, when it is the user's. */
    private static JsonObject ownOrder(Call c) {
        return ownRow(c, "orders", "orderId", c.longParam(0, "orderId"), "订单不存在");
    }

    private static JsonObject ownRow(Call c, String table, String key, Object value, String missing) {
        JsonObject row = c.state.find(table, key, value);
        if (row == null || num(row, "uid", -1) != c.uid()) {
            throw new Call.Refusal(400, missing);
        }
        return row;
    }

    /** BaseOrderVo: orderInfo (OrderVo), orderGoodsInfo, expressSheetVo. */
    static JsonObject baseOrder(State state, JsonObject order) {
        long orderId = order.get("orderId").getAsLong();
        float amount = (float) num(order, "amount", 0);
        float couponMoney = (float) num(order, "couponMoney", 0);
        JsonObject info = new JsonObject();
        info.addProperty("orderId", orderId);
        info.addProperty("orderNo", "NO" + orderId);
        info.addProperty("status", (int) num(order, "status", UNPAID));
        info.addProperty("payType", (int) num(order, "payType", 0));
        long created = (long) num(order, "createTime", state.now());
        info.addProperty("createTime", String.valueOf(created));
        if (str(order, "cancelTime") != null) {
            info.addProperty("cancelTime", str(order, "cancelTime"));
        }
        if (str(order, "payTime") != null) {
            info.addProperty("payTime", str(order, "payTime"));
        }
        info.addProperty("deadline", DEADLINE_HOURS);
        info.addProperty("originalMoney", amount);
        info.addProperty("couponMoney", couponMoney);
        info.addProperty("netPayMoney", amount - couponMoney);
        info.addProperty("allowStage", State.bool(order, "allowStage"));
        JsonObject active = new JsonObject();
        active.addProperty("activeOrder", false);
        // A group-buying order row carries its own activeOrderVo (activeType [1], activeStatus, activeIcon).
        info.add("activeOrderVo", order.has("activeOrderVo") ? order.get("activeOrderVo") : active);
        JsonObject address = order.getAsJsonObject("address");
        info.addProperty("showAddAddress", address == null && needsAddress(state, order)
                && (int) num(order, "status", UNPAID) != UNPAID && (int) num(order, "status", UNPAID) != CANCELLED);

        JsonArray goodsInfo = new JsonArray();
        JsonArray ids = order.has("goodsIds") ? order.getAsJsonArray("goodsIds") : new JsonArray();
        if (ids.size() == 0) {
            ids.add(order.get("goodsId"));
        }
        for (JsonElement id : ids) {
            JsonObject goods = state.find("goods", "goodsId", id.getAsInt());
            JsonObject g = goods == null ? new JsonObject() : goods.deepCopy();
            g.addProperty("orderId", orderId);
            JsonObject orderGoods = new JsonObject();
            orderGoods.addProperty("orderId", orderId);
            JsonObject row = new JsonObject();
            row.add("goodsInfo", g);
            row.add("orderGoods", orderGoods);
            RefundEndpoints.applyState(state, order, id.getAsLong(), row);
            goodsInfo.add(row);
        }
        JsonObject base = new JsonObject();
        base.add("orderInfo", info);
        base.add("orderGoodsInfo", goodsInfo);
        if (order.has("expressSheet")) {
            base.add("expressSheetVo", order.get("expressSheet"));
        }
        base.addProperty("orderAmountRealTotal", amount - couponMoney);
        // An instalment order carries its child orders: the first part (number with "S0") and the balance.
        if (order.has("childOrders")) {
            base.add("childOrders", order.get("childOrders"));
        }
        return base;
    }

    private static boolean needsAddress(State state, JsonObject order) {
        JsonObject goods = state.find("goods", "goodsId", str(order, "goodsId"));
        return State.bool(goods, "needAddress");
    }

    /** GetUserOrderRequest: the user's orders, newest first. */
    private static Object userOrders(Call c) {
        JsonArray list = new JsonArray();
        JsonArray orders = c.state.table("orders");
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject order = orders.get(i).getAsJsonObject();
            if (num(order, "uid", -1) == c.uid()) {
                list.add(baseOrder(c.state, order));
            }
        }
        return list;
    }

    /** CancelOrderRequest: only an unpaid order can be cancelled; its coupon comes back. */
    private static Object cancelOrder(Call c) {
        JsonObject order = ownOrder(c);
        if ((int) num(order, "status", UNPAID) != UNPAID) {
            throw new Call.Refusal(400, "订单状态已改变，无法取消");
        }
        order.addProperty("status", CANCELLED);
        order.addProperty("cancelTime", String.valueOf(c.state.now()));
        JsonObject coupon = c.state.find("coupons", "couponId", str(order, "couponId"));
        if (coupon != null) {
            coupon.addProperty("couponStatus", COUPON_USABLE);
        }
        return null;
    }

    /** PlusOrderAddressRequest: a delivery address for a paid order that has none. */
    private static Object addOrderAddress(Call c) {
        JsonObject order = ownOrder(c);
        if (order.has("address")) {
            throw new Call.Refusal(400, "订单已有收货地址");
        }
        JsonObject address = new JsonObject();
        for (String key : new String[]{"receiver", "mobile", "provinceId", "cityId", "townId", "address"}) {
            address.addProperty(key, c.param(key));
        }
        order.add("address", address);
        return "补录成功";
    }

    // ---------------------------------------------------------------- payment

    /** GetPayAccountForOrder: the channels of the tables payAccountTypes and stagePayAccountTypes for an unpaid order of the user. */
    private static Object payAccounts(Call c) {
        unpaid(ownOrder(c));
        JsonObject accounts = new JsonObject();
        accounts.add("payAccountTypeList", c.state.table("payAccountTypes"));
        accounts.add("stagePayAccountTypeList", c.state.table("stagePayAccountTypes"));
        return accounts;
    }

    private static JsonObject unpaid(JsonObject order) {
        if ((int) num(order, "status", UNPAID) != UNPAID) {
            throw new Call.Refusal(400, "订单状态已改变，请刷新");
        }
        return order;
    }

    /** RepayOrderRequest: payType and orderId; answers the prepay parameters of a WeChat payment. */
    private static Object payParams(Call c) {
        JsonObject order = unpaid(ownOrder(c));
        int payType = c.intParam(0, "payType");
        if (!listed(c.state.table("payAccountTypes"), payType)) {
            throw new Call.Refusal(400, "不支持的支付方式");
        }
        order.addProperty("payType", payType);
        JsonObject vo = new JsonObject();
        vo.addProperty("orderId", order.get("orderId").getAsLong());
        // The prepayId is made here from the order id and the clock, so no WeChat Pay order is
        // placed. WeChat Pay's own prepay ids come from its unified order, so its SDK would not
        // know this one.
        vo.addProperty("prepayId", "prepay-" + order.get("orderId").getAsLong() + "-" + c.state.now());
        vo.addProperty("packages", "Sign=WXPay");
        vo.addProperty("nonceStr", Long.toHexString(c.state.now()));
        vo.addProperty("timestamp", String.valueOf(c.state.now() / 1000));
        return vo;
    }

    /** PayAliOrderRequest: payType and orderId (an order's or an instalment's child order id); answers Alipay's order string. */
    private static Object aliPayParams(Call c) {
        int payType = c.intParam(0, "payType");
        // 1 (the new Alipay) and 17 are one channel.
        if ((payType != 1 && payType != 17) || !(listed(c.state.table("payAccountTypes"), 1) || listed(c.state.table("payAccountTypes"), 17))) {
            throw new Call.Refusal(400, "不支持的支付方式");
        }
        JsonObject child = findChild(c, c.longParam(0, "orderId"));
        if (child != null) {
            unpaidChild(child).addProperty("onlinePayType", payType);
            // Alipay's app order strings also carry app_id, biz_content and sign. This string
            // carries only out_trade_no and total_amount, here and for a whole order below.
            return "out_trade_no=" + str(child, "childOrderNo") + "&total_amount=" + childMoney(c, child);
        }
        JsonObject order = unpaid(ownOrder(c));
        order.addProperty("payType", payType);
        float money = (float) (num(order, "amount", 0) - num(order, "couponMoney", 0));
        return "out_trade_no=NO" + order.get("orderId").getAsLong() + "&total_amount=" + money;
    }

    // ---------------------------------------------------------------- instalments

    /** The child order of that id among the user's orders, or null. */
    private static JsonObject findChild(Call c, long childId) {
        for (JsonElement e : c.state.table("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (num(order, "uid", -1) == c.uid() && order.has("childOrders")) {
                for (JsonElement child : order.getAsJsonArray("childOrders")) {
                    if (child.getAsJsonObject().get("id").getAsLong() == childId) {
                        return child.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    private static JsonObject ownChild(Call c) {
        JsonObject child = findChild(c, c.longParam(0, "childOrderId"));
        if (child == null) {
            throw new Call.Refusal(400, "订单不存在");
        }
        return child;
    }

    private static JsonObject unpaidChild(JsonObject child) {
        if ((int) num(child, "status", UNPAID) == 1) {
            throw new Call.Refusal(400, "订单状态已改变，请刷新");
        }
        return child;
    }

    /**
     * The money of a child order: the first part ("S0"), while unpaid, is its share (percent or amount param) of the
     * order's net pay, and the balance is then the net pay less the first part.
     */
    private static float childMoney(Call c, JsonObject child) {
        String share = c.param("percent", "amount");
        float percent = share == null ? 0 : Float.parseFloat(share);
        if (str(child, "childOrderNo").contains("S0") && percent > 0 && percent < 1) {
            JsonObject order = c.state.find("orders", "orderId", child.get("orderId").getAsLong());
            float net = (float) (num(order, "amount", 0) - num(order, "couponMoney", 0));
            child.addProperty("money", (float) Math.ceil(net * percent));
            for (JsonElement other : order.getAsJsonArray("childOrders")) {
                if (!str(other.getAsJsonObject(), "childOrderNo").contains("S0")) {
                    other.getAsJsonObject().addProperty("money", net - (float) Math.ceil(net * percent));
                }
            }
        }
        return (float) num(child, "money", 0);
    }

    /** PayChildOrderRequest: childOrderId, payWay (weixin) and percent; answers the WeChat prepay parameters of the part. */
    private static Object payChild(Call c) {
        JsonObject child = unpaidChild(ownChild(c));
        if (!"weixin".equals(c.param("payWay"))) {
            throw new Call.Refusal(400, "不支持的支付方式");
        }
        child.addProperty("onlinePayType", 16);
        JsonObject vo = new JsonObject();
        vo.addProperty("orderId", child.get("orderId").getAsLong());
        // As for a whole order, the prepayId is made here from the child order number and its
        // money, with no WeChat Pay order behind it.
        vo.addProperty("prepayId", "prepay-" + str(child, "childOrderNo") + "-" + childMoney(c, child));
        vo.addProperty("packages", "Sign=WXPay");
        vo.addProperty("nonceStr", Long.toHexString(c.state.now()));
        vo.addProperty("timestamp", String.valueOf(c.state.now() / 1000));
        return vo;
    }

    /** CoffeeaseCheckRequest: the lender can't be reached from here to confirm an apply code, so none is accepted (2001, the refusal LoanActivity shows). */
    private static Object coffeeEase(Call c) {
        unpaidChild(ownChild(c));
        throw new Call.Refusal(2001, "申请码" + c.param("applyCode") + "无效，请核对咖啡易融APP上的申请码");
    }

    /** GetKuFenQiRequest: the form page that hands the balance to the Secoo lender. */
    private static Object secooForm(Call c) {
        JsonObject child = unpaidChild(ownChild(c));
        return "<html><body><form method=\"post\"><input type=\"hidden\" name=\"orderNo\" value=\"" + str(child, "childOrderNo")
                + "\"/><input type=\"hidden\" name=\"amount\" value=\"" + num(child, "money", 0) + "\"/></form></body></html>";
    }

    /** GetKuFenQiStatusRequest: 201 when the child order is paid, else 401 (the form is to be filled again). */
    private static Object secooStatus(Call c) {
        boolean paid = (int) num(ownChild(c), "status", UNPAID) == 1;
        JsonObject vo = new JsonObject();
        vo.addProperty("code", paid ? 201 : 401);
        vo.addProperty("desc", paid ? "已支付" : "未完成分期申请");
        return vo;
    }

    /** FetchJdOrderRequest: the JD order that stands for the child order of orderNo. */
    private static Object jdOrder(Call c) {
        JsonObject child = null;
        for (JsonElement e : c.state.table("orders")) {
            JsonObject order = e.getAsJsonObject();
            for (JsonElement ch : order.has("childOrders") && num(order, "uid", -1) == c.uid() ? order.getAsJsonArray("childOrders") : new JsonArray()) {
                if (str(ch.getAsJsonObject(), "childOrderNo").equals(c.param("orderNo"))) {
                    child = ch.getAsJsonObject();
                }
            }
        }
        if (child == null) {
            throw new Call.Refusal(400, "订单不存在");
        }
        unpaidChild(child);
        JsonObject vo = new JsonObject();
        vo.addProperty("jdOrderId", "JD" + str(child, "childOrderNo"));
        vo.addProperty("merchantId", "stand-in");
        vo.addProperty("appId", "stand-in");
        vo.addProperty("sign", Integer.toHexString(("JD" + str(child, "childOrderNo") + num(child, "money", 0)).hashCode()));
        return vo;
    }

    private static boolean listed(JsonElement list, int value) {
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                if (e.getAsInt() == value) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- coupons

    /** GetCouponsByGoodsRequest: the user's coupons that this goods accepts now. */
    private static Object couponsForGoods(Call c) {
        JsonObject goods = c.state.find("goods", "goodsId", c.param("goodsId"));
        if (goods == null) {
            throw new Call.Refusal(400, "商品不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : c.state.table("coupons")) {
            JsonObject coupon = e.getAsJsonObject();
            if (num(coupon, "uid", -1) == c.uid() && usableFor(coupon, goods, (float) num(goods, "amount", 0), c.state.now())) {
                list.add(coupon);
            }
        }
        return list;
    }

    private static boolean usableFor(JsonObject coupon, JsonObject goods, float amount, long now) {
        if ((int) num(coupon, "couponStatus", 0) != COUPON_USABLE || amount < num(coupon, "limitAmount", 0)
                || now < num(coupon, "limitStartDate", 0) || now > num(coupon, "limitEndDate", Long.MAX_VALUE)) {
            return false;
        }
        JsonArray goodsIds = coupon.getAsJsonArray("goodsIds");
        if (goodsIds != null && goodsIds.size() > 0) {
            return goodsIds.contains(goods.get("goodsId"));
        }
        JsonArray categories = coupon.getAsJsonArray("categoryIds");
        return categories == null || categories.size() == 0 || categories.contains(goods.get("categoryId"));
    }

    /** Type 1 takes its nominal amount off, type 2 is a discount in tenths (8 = 80%). */
    private static float couponMoney(JsonObject coupon, float amount) {
        float nominal = (float) num(coupon, "nominalAmount", 0);
        return (int) num(coupon, "couponType", 1) == 2 ? amount - amount * nominal / 10f : Math.min(nominal, amount);
    }

    /** GetCouponListRequest: the user's coupons, optionally of one category and one status. */
    private static Object coupons(Call c) {
        return userCoupons(c, c.param("categoryId"), c.param("status"));
    }

    private static JsonArray userCoupons(Call c, String categoryId, String status) {
        JsonArray list = new JsonArray();
        for (JsonElement e : c.state.table("coupons")) {
            JsonObject coupon = e.getAsJsonObject();
            if (num(coupon, "uid", -1) != c.uid() || (status != null && !status.equals(str(coupon, "couponStatus")))) {
                continue;
            }
            JsonArray categories = coupon.getAsJsonArray("categoryIds");
            if (categoryId == null || categories == null || categories.size() == 0
                    || categories.contains(new Gson().toJsonTree(Integer.valueOf(categoryId)))) {
                list.add(coupon);
            }
        }
        return list;
    }

    /**
     * ConvertCouponRequest: a redeem code not yet taken becomes the user's usable coupon. Answers the user's coupons
     * of their category, as the coupon list loads them, since CouponFragment shows the answer in place of its list.
     */
    private static Object convertCoupon(Call c) {
        String code = c.param("code");
        JsonObject coupon = c.state.find("coupons", "redeemCode", code);
        if (coupon == null) {
            throw new Call.Refusal(CODE_INVALID, "兑换码无效");
        }
        if (coupon.has("uid")) {
            throw new Call.Refusal(CODE_USED, "兑换码已被使用");
        }
        coupon.addProperty("uid", c.uid());
        coupon.addProperty("couponStatus", COUPON_USABLE);
        return userCoupons(c, str(c.user, "categoryId"), null);
    }

    // ---------------------------------------------------------------- addresses

    private static Object addresses(Call c) {
        JsonArray list = new JsonArray();
        for (JsonElement e : c.state.table("addresses")) {
            if (num(e.getAsJsonObject(), "uid", -1) == c.uid()) {
                list.add(e);
            }
        }
        return list;
    }

    /** AddressAddRequest / AddressUpdateRequest: the address as JSON; isDefault 0 makes it the only default. */
    private static Object saveAddress(Call c, boolean add) {
        JsonObject sent = c.body == null ? null : new Gson().fromJson(c.body, JsonObject.class);
        if (sent == null || str(sent, "receiver") == null || str(sent, "mobile") == null || str(sent, "address") == null) {
            throw new Call.Refusal(400, "收货地址不完整");
        }
        JsonObject row;
        if (add) {
            long id = 1;
            for (JsonElement e : c.state.table("addresses")) {
                id = Math.max(id, e.getAsJsonObject().get("id").getAsLong() + 1);
            }
            row = new JsonObject();
            row.addProperty("id", id);
            row.addProperty("uid", c.uid());
            c.state.table("addresses").add(row);
        } else {
            row = ownRow(c, "addresses", "id", str(sent, "id"), "收货地址不存在");
        }
        for (Map.Entry<String, JsonElement> e : sent.entrySet()) {
            if (!e.getKey().equals("id") && !e.getKey().equals("uid")) {
                row.add(e.getKey(), e.getValue());
            }
        }
        if (num(row, "isDefault", 1) == 0) {
            for (JsonElement e : c.state.table("addresses")) {
                JsonObject other = e.getAsJsonObject();
                if (other != row && num(other, "uid", -1) == c.uid()) {
                    other.addProperty("isDefault", 1);
                }
            }
        }
        return row;
    }

    private static Object deleteAddress(Call c) {
        JsonObject row = ownRow(c, "addresses", "id", c.param("id"), "收货地址不存在");
        c.state.table("addresses").remove(row);
        return null;
    }
}
