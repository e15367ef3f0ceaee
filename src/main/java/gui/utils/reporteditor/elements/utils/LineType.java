/*
 * Maps each line style to a java.awt Stroke that is one unit wide and used for drawing report
 * lines. Each constant overrides the abstract getStroke and builds a new BasicStroke on every
 * call. All of them use square caps and miter joins, and only the dash array and the phase differ.
 */
package gui.utils.reporteditor.elements.utils;

import java.awt.BasicStroke;
import java.awt.Stroke;

public enum LineType {
    PLAIN {
        @Override
        public Stroke getStroke() {
            // The one-element dash array {1} alternates 1 unit drawn with 1 unit blank, so PLAIN
            // is still a dash pattern, only a very fine one.
            return new BasicStroke(1.0f, BasicStroke.CAP_SQUARE,
                    BasicStroke.JOIN_MITER, 1, new float[]{1}, 1.0f);
        }
    },
    DOTTED {
        @Override
        public Stroke getStroke() {
            // Square caps lengthen each dash by half the width at both ends, so the 0.1 dash shows
            // as a dot about 1.1 units long with about 4 units of gap.
            return new BasicStroke(1.0f, BasicStroke.CAP_SQUARE,
                    BasicStroke.JOIN_MITER, 1, new float[]{.1f, 5}, 1.0f);
        }
    },
    DASHED {
        @Override
        public Stroke getStroke() {
            return new BasicStroke(1.0f, BasicStroke.CAP_SQUARE,
                    BasicStroke.JOIN_MITER, 1, new float[]{3, 3}, 1.0f);
        }
    },
    DASHED2 {
        @Override
        public Stroke getStroke() {
            return new BasicStroke(1.0f, BasicStroke.CAP_SQUARE,
                    BasicStroke.JOIN_MITER, 1, new float[]{6, 6}, 1.0f);
        }
    },
    DASHED3 {
        @Override
        public Stroke getStroke() {
            return new BasicStroke(1.0f, BasicStroke.CAP_SQUARE,
                    BasicStroke.JOIN_MITER, 1, new float[]{10, 10}, 1.0f);
        }
    },
    DASHED4 {
        @Override
        public Stroke getStroke() {
            // An odd-length array keeps cycling with on and off swapping: 4 on, 4 off, 1 on, 4
            // off, 4 on, 1 off. The phase of 2.0 starts the pattern 2 units into the first dash.
            return new BasicStroke(1.0f, BasicStroke.CAP_SQUARE,
                    BasicStroke.JOIN_MITER, 1, new float[]{4, 4, 1}, 2.0f);
        }
    };

    public abstract Stroke getStroke();
}
