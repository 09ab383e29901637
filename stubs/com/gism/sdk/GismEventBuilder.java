/* Stand-in for the UC Gism attribution SDK's event builders, which no registry here serves: each builds the event as text. */
package com.gism.sdk;

public class GismEventBuilder {
    public static RegisterEventBuilder onRegisterEvent() {
        return new RegisterEventBuilder();
    }

    public static PayEventBuilder onPayEvent() {
        return new PayEventBuilder();
    }

    public static UpgradeEventBuilder onUpgradeEvent() {
        return new UpgradeEventBuilder();
    }

    public static class Event {
        public final String text;

        Event(String text) {
            this.text = text;
        }
    }

    public static class RegisterEventBuilder {
        private boolean success;
        private String type;

        public RegisterEventBuilder isRegisterSuccess(boolean success) {
            this.success = success;
            return this;
        }

        public RegisterEventBuilder registerType(String type) {
            this.type = type;
            return this;
        }

        public Event build() {
            return new Event("register:" + type + "," + success);
        }
    }

    public static class PayEventBuilder {
        private float amount;
        private boolean success;

        public PayEventBuilder payAmount(float amount) {
            this.amount = amount;
            return this;
        }

        public PayEventBuilder isPaySuccess(boolean success) {
            this.success = success;
            return this;
        }

        public Event build() {
            return new Event("pay:" + amount + "," + success);
        }
    }

    public static class UpgradeEventBuilder {
        private int level;

        public UpgradeEventBuilder level(int level) {
            this.level = level;
            return this;
        }

        public Event build() {
            return new Event("upgrade:" + level);
        }
    }
}
