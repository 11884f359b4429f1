package com.quavafen.stepaward.business.net.bean.account;

import java.util.List;

/**
 * The amounts a user can withdraw, and the guided withdraw where the user is in its test.
 */
public class WithdrawConfig {

    private List<WithdrawListBean> withdrawList;
    private JbbWithdrawAbInfo jbbWithdrawAb;

    public List<WithdrawListBean> getWithdrawList() {
        return withdrawList;
    }

    public void setWithdrawList(List<WithdrawListBean> withdrawList) {
        this.withdrawList = withdrawList;
    }

    public JbbWithdrawAbInfo getJbbWithdrawAb() {
        return jbbWithdrawAb;
    }

    public void setJbbWithdrawAb(JbbWithdrawAbInfo jbbWithdrawAb) {
        this.jbbWithdrawAb = jbbWithdrawAb;
    }

    /**
     * One amount: its money, its price in coins, and whether it is the new users' amount.
     */
    public static class WithdrawListBean {
        private float money;
        private int coin;
        private boolean show;

        public float getMoney() {
            return money;
        }

        public void setMoney(float money) {
            this.money = money;
        }

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }
    }
}
