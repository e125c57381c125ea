// Stand-in for the Bukkit API.
package org.bukkit;

public final class FireworkEffect {

    public enum Type { BALL, BALL_LARGE, STAR, BURST, CREEPER }

    private boolean flicker;
    private boolean trail;
    private Color color;
    private Color fade;
    private Type type;

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return type + " colour " + color + " fade " + fade + " flicker " + flicker + " trail " + trail;
    }

    public static final class Builder {

        private final FireworkEffect effect = new FireworkEffect();

        public Builder flicker(boolean flicker) {
            effect.flicker = flicker;
            return this;
        }

        public Builder trail(boolean trail) {
            effect.trail = trail;
            return this;
        }

        public Builder withColor(Color color) {
            effect.color = color;
            return this;
        }

        public Builder withFade(Color color) {
            effect.fade = color;
            return this;
        }

        public Builder with(Type type) {
            effect.type = type;
            return this;
        }

        /**
         * Returns the builder's one shared object and checks nothing; Bukkit builds a new effect
         * on each call and requires at least one colour.
         */
        public FireworkEffect build() {
            return effect;
        }
    }
}
