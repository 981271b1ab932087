/*
 * Holds one task's id, two time values, a bonus and an optional user reward. It renders them
 * either as a labelled string through toString or as a compact joined form through toUrl. The
 * reward stays null until setUserReward is called, which pairs an amount with an ImageView inside
 * the nested Reward.
 */
package org.welleno;

import android.widget.ImageView;

import decoder.StringDecoder;

public class H5OneTask {
    public String id;
    public long secTime;
    public long miniSecTime;
    public double bonus;
    public Reward userReward;

    public H5OneTask() {
    }

    public H5OneTask(String id, long secTime, long miniSecTime, double bonus) {
        this.id = id;
        this.secTime = secTime;
        this.miniSecTime = miniSecTime;
        this.bonus = bonus;
    }

    public String getId() {
        return id;
    }

    public long getSecTime() {
        return secTime;
    }

    public long getMiniSecTime() {
        return miniSecTime;
    }

    public double getBonus() {
        return bonus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSecTime(long secTime) {
        this.secTime = secTime;
    }

    public void setMiniSecTime(long miniSecTime) {
        this.miniSecTime = miniSecTime;
    }

    public void setBonus(double bonus) {
        this.bonus = bonus;
    }

    public Reward getUserReward() {
        return userReward;
    }

    /**
     * Creates a new Reward on every call, replacing any earlier one rather than updating it. The
     * view reference is stored as given.
     */
    public void setUserReward(double amount, ImageView view) {
        this.userReward = new Reward(amount, view);
    }

    @Override
    public String toString() {
        // userReward prints as null until setUserReward has been called; after that it prints
        // through Reward.toString.
        return StringDecoder.decode("", "") + id + '\'' +
                StringDecoder.decode("", "") + secTime +
                StringDecoder.decode("", "") + miniSecTime +
                StringDecoder.decode("", "") + bonus +
                StringDecoder.decode("", "") + userReward +
                '}';
    }

    /**
     * Joins id, secTime, miniSecTime and bonus in that order with decoded separators. A null id
     * becomes the text null, and bonus goes through Double.toString, so a bonus of 2 appears as
     * 2.0.
     */
    public String toUrl() {
        return id +
                StringDecoder.decode("", "") + secTime +
                StringDecoder.decode("", "") + miniSecTime +
                StringDecoder.decode("", "") + bonus;
    }

    /**
     * Pairs an amount with the view it belongs to; both fields are public and can be changed after
     * construction.
     */
    public static class Reward {
        public double amount;
        public ImageView view;

        public Reward(double amount, ImageView view) {
            this.amount = amount;
            this.view = view;
        }

        public double getAmount() {
            return amount;
        }

        public ImageView getView() {
            return view;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public void setView(ImageView view) {
            this.view = view;
        }

        @Override
        public String toString() {
            return StringDecoder.decode("", "") + amount +
                    StringDecoder.decode("", "") + view +
                    '}';
        }
    }
}
