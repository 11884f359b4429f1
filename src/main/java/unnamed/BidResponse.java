/*
 * A fastjson model for a bid reply. The short wire names (bidid, nbr, seatbid, bid, nurl, lurl,
 * price) are mapped onto readable public fields, and the reply nests as a list of seat bids, each
 * holding a list of bids.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * description ：竞价返回数据模型
  */
public class BidResponse {
    /**
     * bidId : 竞价的标示符
     */
    @JSONField(name = "bidid")
    public String bidId;
    /**
     * noBidReason : 不出价的原因
     */
    @JSONField(name = "nbr")
    public String noBidReason;
    /**
     * seatBids : 竞价席位列表
     */
    @JSONField(name = "seatbid")
    public List<SeatBid> seatBids;

    /**
     * One seat's entry in seatBids; it carries only its list of bids.
     */
    public static class SeatBid {
        /**
         * bids : 竞价内容信息
         */
        @JSONField(name = "bid")
        public List<Bid> bids;

        /**
         * A single bid with its win and loss notice URLs. The price is kept as a string, so
         * callers must parse it themselves.
         */
        public static class Bid {
            /**
             * nurl : 中标通知URL
             */
            @JSONField(name = "nurl")
            public String noticeUrl;
            /**
             * lurl : 没中标通知URL
             */
            @JSONField(name = "lurl")
            public String lossUrl;
            /**
             * price : 本广告展出价格
             */
            @JSONField(name = "price")
            public String price;
        }
    }
}
