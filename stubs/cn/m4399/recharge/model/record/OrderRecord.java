/*
 * Stand-in for the 4399 SDK's order record: order id, time in ms and state of a past order.
 */
package cn.m4399.recharge.model.record;

public class OrderRecord {
    private String orderId;
    private long time;
    private State state;

    public OrderRecord(String orderId, long time, State state) {
        this.orderId = orderId;
        this.time = time;
        this.state = state;
    }

    public String getOrderId() {
        return orderId;
    }

    public long getTime() {
        return time;
    }

    public State getState() {
        return state;
    }

    public static class State {
        private int id;
        private String text;

        public State(int id, String text) {
            this.id = id;
            this.text = text;
        }

        public int getId() {
            return id;
        }

        @Override
        public String toString() {
            return text;
        }
    }
}
