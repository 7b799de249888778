/*
 * Per-player timing helpers: a wall-clock timestamp for the last entity interaction, and a tick
 * countdown type.
 */
package com.peldetec.susano.api.player.data;

public class TimeInformation implements AbstractData {
    AbsoluteTime lastEntityInteract = new AbsoluteTime();

    public AbsoluteTime getLastEntityInteract() {
        return lastEntityInteract;
    }

    /**
     * Stores a time in milliseconds. time starts at 0, so before the first update getDifference
     * returns the full current epoch milliseconds.
     */
    public static class AbsoluteTime {
        long time;

        public void update() {
            this.time = System.currentTimeMillis();
        }

        public long getDifference() {
            return System.currentTimeMillis() - this.time;
        }

        public long getTime() {
            return this.time;
        }
    }

    /**
     * A countdown that is ready at zero. amount starts at 0, so a new one is ready at once. With
     * resetAmount 3, update(true) sets amount to 3, three decrements bring it back to zero, and
     * further decrements stay at 0.
     */
    public static class TickTime {
        private final int resetAmount;
        private int amount;

        void decrement() {
            this.amount--;
            this.amount = this.amount < 0 ? 0 : this.amount;
        }

        public boolean isReady() {
            return this.amount == 0;
        }

        public void update(boolean update) {
            if (update) {
                this.amount = this.resetAmount;
            }
        }

        public TickTime(int resetAmount) {
            this.resetAmount = resetAmount;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }
    }
}
