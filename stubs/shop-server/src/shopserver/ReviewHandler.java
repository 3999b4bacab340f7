/*
 * Serves the review endpoints by reading and changing shared JSON in place: the reviews list from
 * call.data() and the per-session state from call.state(). The orderLine and mine helpers tie each
 * review to one order line in the session's orders, so register and get first match the line by
 * its internal or display numbers and then look up the user's existing review of it. The list
 * handler walks the reviews backwards so that the latest come first, then pages them with
 * viewCount and pageNo, each raised to at least 1.
 */
package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * Reviews: the logged-in user's reviewer info and reviews (list a page at a time, get one for an order line,
 * register a new one or update it, delete one), the "helpful" vote on any review, the banners of the review form
 * and of its finish page, and the products recommended on the finish page.
 * <p>
 * The reviews themselves are the list "reviewList" of reviews.json (reviewID, reqprno, userId, reviewerName,
 * reviewRating, reviewTitle, reviewComment, helpful, voteTotal, dates, rcptNo, orderDetailSeq, feedbackDiv,
 * feedbackComment), changed in place, so the product's review list (ProductHandler) shows what users write.
 * A review is written for an order line of the user's "orders" (user state). User state: "reviewerName" once
 * chosen, "reviewVotes" {reviewId: helpful} (one vote per review, kept for a guest's session too).
 * All but the vote and the banners need a login (statusCode "2" otherwise).
 */
final class ReviewHandler implements ShopServer.Part {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy/MM/dd");
    private static final int MIN_COMMENT = 30;

    @Override
    public void register(ShopServer server) {
        server.route("/sn/ReviewerInfoGetAPIExecute.jsn", this::reviewerInfo);
        server.route("/sn/ReviewListGetAPIExecute.jsn", this::list);
        server.route("/sn/ReviewGetAPIExecute.jsn", this::get);
        server.route("/sn/ReviewRegisterAPIExecute.jsn", this::register);
        server.route("/sn/ReviewDeleteAPIExecute.jsn", this::delete);
        server.route("/user/review/vote", this::vote);
        server.route("/sn/review/review_regist_banner.json",
                call -> call.json(call.data().file("banners").getJSONObject("review_regist_banner")));
        server.route("/sn/review/review_regist_complete_banner.json",
                call -> call.json(call.data().file("banners").getJSONObject("review_regist_complete_banner")));
        server.route("/product/recommendset", this::recommend);
    }

    private void reviewerInfo(Call call) throws Exception {
        JSONObject user = call.user();
        if (user == null) {
            call.json(call.result("2", "notLoggedIn"));
            return;
        }
        call.json(call.status("0").put("reviewerInfo", new JSONObject().put("reviewerID", user.optString("reviewerID"))
                .put("reviewerName", call.state().optString("reviewerName", user.optString("reviewerName")))));
    }

    // The user's reviews, latest first, pageNo of viewCount rows.
    private void list(Call call) throws Exception {
        if (call.user() == null) {
            call.json(call.result("2", "notLoggedIn"));
            return;
        }
        List<JSONObject> mine = new ArrayList<>();
        JSONArray all = reviews(call);
        for (int i = all.length() - 1; i >= 0; i--) {
            if (all.getJSONObject(i).optLong("userId") == call.userId()) {
                mine.add(all.getJSONObject(i));
            }
        }
        int size = Math.max(1, call.intParam("viewCount", 20));
        int page = Math.max(1, call.intParam("pageNo", 1));
        JSONArray rows = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
            JSONObject review = mine.get(i);
            JSONObject product = call.data().product(review.optString("reqprno"));
            JSONObject line = orderLine(call, review.optString("rcptNo"), review.optString("orderDetailSeq"));
            // Status 2 (published) once the review has an opening date, 1 (under review) before.
            rows.put(row(review).put("reviewStatus", review.optString("openedDate").isEmpty() ? "1" : "2")
                    .put("returnedFlg", 0)
                    .put("rcptNo", review.optString("rcptNo")).put("orderDetailSeq", review.optString("orderDetailSeq"))
                    .put("dispRcptNo", line == null ? review.optString("rcptNo") : line.optString("dispRcptNo"))
                    .put("dispOrderDetailSeq", line == null ? review.optString("orderDetailSeq") : line.optString("dispOrderDetailSeq"))
                    .put("reqprno", review.optString("reqprno")).put("shbsCd", review.optString("reqprno"))
                    .put("brandCd", product == null ? "" : product.optString("brandCd"))
                    .put("prodName", product == null ? "" : product.optString("prodName"))
                    .put("prodImgUrl", product == null ? "" : product.optString("prodImg"))
                    .put("helpful", review.optInt("helpful")).put("voteTotal", review.optInt("voteTotal")));
        }
        call.json(call.status("0").put("userReviewListInfo", new JSONObject().put("currentPageNo", page)
                .put("lastPageNo", Math.max(1, (mine.size() + size - 1) / size)).put("reviewTotalCount", mine.size())
                .put("reviewList", rows)));
    }

    // The product of an order line with the user's review of it, if any, and the feedback types.
    private void get(Call call) throws Exception {
        if (call.user() == null) {
            call.json(call.result("2", "notLoggedIn"));
            return;
        }
        JSONObject line = orderLine(call, call.param("rcptNo"), call.param("orderDetailSeq"));
        JSONObject product = call.data().product(call.param("reqprno"));
        if (line == null || product == null || !line.optString("reqPrNo").equals(call.param("reqprno"))) {
            call.json(call.result("1", "notFound"));
            return;
        }
        JSONObject brand = call.data().brand(product.optString("brandCd"));
        JSONObject answer = call.status("0").put("displayFeedbackDivList", call.data().list("reviews", "feedbackDivList"))
                .put("prodInfo", new JSONObject().put("reqprno", product.optString("prodNo"))
                        .put("prodName", product.optString("prodName")).put("prodImgUrl", product.optString("prodImg"))
                        .put("brandCd", product.optString("brandCd")).put("shbsCd", product.optString("prodNo"))
                        .put("brandName", brand == null ? "" : brand.optString("brandName")).put("hbHsKb", "0"));
        JSONObject review = mine(call, line.optString("rcptNo"), line.optString("orderDetailSeq"));
        if (review != null) {
            answer.put("reviewInfo", row(review).put("reviewStatus", "1")
                    .put("feedbackDiv", review.optInt("feedbackDiv", 0)).put("feedbackComment", review.optString("feedbackComment")));
        }
        call.json(answer);
    }

    // executeMode 0 writes a new review of an order line of the user's; 1 rewrites the user's review reviewID.
    private void register(Call call) throws Exception {
        JSONObject user = call.user();
        if (user == null) {
            call.json(call.result("2", "notLoggedIn"));
            return;
        }
        int rating = call.intParam("reviewRating", 0);
        String comment = call.param("reviewComment").trim();
        JSONObject review;
        if (call.intParam("executeMode", 0) == 1) {
            review = byId(call, call.param("reviewID"));
            if (review == null || review.optLong("userId") != call.userId()) {
                call.json(call.result("1", "notFound"));
                return;
            }
        } else {
            JSONObject line = orderLine(call, call.param("rcptNo"), call.param("orderDetailSeq"));
            if (line == null || !line.optString("reqPrNo").equals(call.param("reqprno"))
                    || mine(call, line.optString("rcptNo"), line.optString("orderDetailSeq")) != null) {
                call.json(call.result("1", "notFound"));
                return;
            }
            review = new JSONObject().put("reviewID", "R" + call.server().newKey().substring(0, 8))
                    .put("reqprno", line.optString("reqPrNo")).put("userId", call.userId())
                    .put("rcptNo", line.optString("rcptNo")).put("orderDetailSeq", line.optString("orderDetailSeq"))
                    .put("helpful", 0).put("voteTotal", 0).put("createdDate", LocalDate.now().format(DATE));
            reviews(call).put(review);
        }
        if (rating < 1 || rating > 5 || comment.length() < MIN_COMMENT || call.param("reviewerName").isEmpty()) {
            call.json(call.status("1").put("title", "").put("message", "rating 1-5, a nickname and a comment of "
                    + MIN_COMMENT + " characters or more are needed"));
            return;
        }
        review.put("reviewRating", rating).put("reviewTitle", call.param("reviewTitle")).put("reviewComment", comment)
                .put("reviewerName", call.param("reviewerName")).put("feedbackDiv", call.param("feedbackDiv"))
                .put("feedbackComment", call.param("feedbackComment")).put("updatedDate", LocalDate.now().format(DATE))
                .put("openedDate", LocalDate.now().format(DATE));
        call.state().put("reviewerName", call.param("reviewerName"));
        call.json(call.status("0").put("reviewID", review.optString("reviewID")));
    }

    private void delete(Call call) throws Exception {
        if (call.user() == null) {
            call.json(call.result("2", "notLoggedIn"));
            return;
        }
        JSONArray all = reviews(call);
        for (int i = 0; i < all.length(); i++) {
            JSONObject review = all.getJSONObject(i);
            if (review.optString("reviewID").equals(call.param("reviewID")) && review.optLong("userId") == call.userId()) {
                all.remove(i);
                call.json(call.status("0").put("reviewID", review.optString("reviewID")));
                return;
            }
        }
        call.json(call.result("1", "notFound"));
    }

    // helpful "1" counts the review as helpful, "0" as not; one vote per review and user (or guest session).
    private void vote(Call call) throws Exception {
        JSONObject review = byId(call, call.param("reviewId"));
        if (review == null) {
            call.json(call.result("1", "notFound"));
            return;
        }
        JSONObject votes = call.state().optJSONObject("reviewVotes");
        if (votes == null) {
            votes = new JSONObject();
            call.state().put("reviewVotes", votes);
        }
        if (votes.has(review.optString("reviewID"))) {
            call.json(call.status("1").put("title", "").put("message", "already voted"));
            return;
        }
        votes.put(review.optString("reviewID"), call.param("helpful"));
        review.put("voteTotal", review.optInt("voteTotal") + 1);
        if ("1".equals(call.param("helpful"))) {
            review.put("helpful", review.optInt("helpful") + 1);
        }
        call.json(call.status("0").put("title", "").put("message", "thank you for your vote"));
    }

    // Up to 6 other products of the same brand as the first of prodNoList.
    private void recommend(Call call) throws Exception {
        String prodNo = call.param("prodNoList").split(",")[0].trim();
        JSONObject product = call.data().product(prodNo);
        JSONArray list = new JSONArray();
        JSONArray products = call.data().products();
        for (int i = 0; product != null && i < products.length() && list.length() < 6; i++) {
            JSONObject other = products.getJSONObject(i);
            if (!other.optString("prodNo").equals(prodNo) && other.optString("brandCd").equals(product.optString("brandCd"))) {
                list.put(new JSONObject().put("prodNo", other.optString("prodNo")).put("prodName", other.optString("prodName"))
                        .put("prdImage", other.optString("prodImg")).put("price", ShopData.yen(other.optLong("price")))
                        .put("rqid", "rq" + prodNo).put("spec", "review").put("shbsCd", other.optString("prodNo"))
                        .put("prodPriceList", other.optJSONArray("prodPriceList")));
            }
        }
        call.json(call.status("0").put("recommendProdLabel", "この商品を買った人はこんな商品も見ています")
                .put("recommendProdList", list));
    }

    private static JSONArray reviews(Call call) {
        return call.data().list("reviews", "reviewList");
    }

    private static JSONObject byId(Call call, String reviewId) throws Exception {
        JSONArray all = reviews(call);
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optString("reviewID").equals(reviewId)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject mine(Call call, String rcptNo, String orderDetailSeq) throws Exception {
        JSONArray all = reviews(call);
        for (int i = 0; i < all.length(); i++) {
            JSONObject review = all.getJSONObject(i);
            if (review.optLong("userId") == call.userId() && review.optString("rcptNo").equals(rcptNo)
                    && review.optString("orderDetailSeq").equals(orderDetailSeq)) {
                return review;
            }
        }
        return null;
    }

    /** The user's order line (rcptNo or dispRcptNo, orderDetailSeq or its disp form), with the order's numbers. */
    private static JSONObject orderLine(Call call, String rcptNo, String orderDetailSeq) throws Exception {
        JSONArray orders = call.state().optJSONArray("orders");
        for (int i = 0; orders != null && i < orders.length(); i++) {
            JSONObject order = orders.getJSONObject(i);
            if (!rcptNo.equals(order.optString("rcptNo")) && !rcptNo.equals(order.optString("dispRcptNo"))) {
                continue;
            }
            JSONArray items = order.optJSONArray("itemList");
            for (int j = 0; items != null && j < items.length(); j++) {
                JSONObject item = items.getJSONObject(j);
                if (orderDetailSeq.equals(item.optString("orderDetailSeq")) || orderDetailSeq.equals(item.optString("dispOrderDetailSeq"))) {
                    return ShopData.copy(item).put("rcptNo", order.optString("rcptNo")).put("dispRcptNo", order.optString("dispRcptNo"));
                }
            }
        }
        return null;
    }

    private static JSONObject row(JSONObject review) throws Exception {
        JSONObject row = new JSONObject();
        for (String key : new String[] {"reviewID", "reviewerName", "reviewTitle", "reviewComment", "createdDate",
                "openedDate", "updatedDate"}) {
            row.put(key, review.optString(key));
        }
        return row.put("reviewRating", review.optInt("reviewRating"));
    }
}
