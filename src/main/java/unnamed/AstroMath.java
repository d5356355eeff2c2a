/*
 * Computes arcsine and a half-plane arctangent from truncated power series, plus an AU to
 * million-kilometre conversion. arcsin takes its coefficients from the private rising-factorial
 * and factorial helpers, while arctanQuadrant keeps a running power; each switches expansion as
 * |x| nears or passes 1 so the terms keep shrinking.
 */
package unnamed;

public final class AstroMath {
    /**
     * Arcsine by power series; near +1 and -1 the series is expanded around the end point.
     */
    public static double arcsin(double x) {
        double result = 0;

        if (Math.abs(x) <= 0.5) {
            double sum = x;
            for (int n = 1; n < 20; n++) {
                double a = risingFactorial(0.5, n);
                double b = 1;
                for (int i = 0; i < 2 * n + 1; i++) {
                    b *= x;
                }
                sum += (a * b) / (2 * n + 1) / factorial(n);
            }
            result = sum;
        } else if (x > 0.5) {
            double sum = 0;
            for (int n = 0; n < 20; n++) {
                double a = risingFactorial(0.5, n);
                double b = 1;
                for (int i = 0; i < n; i++) {
                    b *= ((1 - x) / 2);
                }
                sum += (a * b) / (2 * n + 1) / factorial(n);
            }
            result = Math.PI / 2 - sum * (Math.sqrt(2) * Math.sqrt(1 - x));
        } else {
            double sum = 0;
            for (int n = 0; n < 20; n++) {
                double a = risingFactorial(0.5, n);
                double b = 1;
                for (int i = 0; i < n; i++) {
                    b *= ((x + 1) / 2);
                }
                sum += (a * b) / (2 * n + 1) / factorial(n);
            }
            result = sum * (Math.sqrt(2) * Math.sqrt(x + 1)) - Math.PI / 2;
        }
        return result;
    }

    /**
     * Arctangent by series, shifted by PI so that the result lies in the upper half-plane (0..PI)
     * when the flag is true, or in the lower one when it is false.
     */
    public static double arctanQuadrant(double x, boolean upperHalfPlane) {

        double result = 0;

        // The term count grows as |x| nears 1, and the thresholds compound: x = 0.99 goes 80, 120,
        // 180, then 360 terms.
        int n = 40;

        if (Math.abs(x) > 0.92) {
            n = 80;
        }
        if (Math.abs(x) > 0.94) {
            n += (n / 2);
        }
        if (Math.abs(x) > 0.96) {
            n += (n / 2);
        }
        if (Math.abs(x) > 0.98) {
            n *= 2;
        }

        if (Math.abs(x) < 1) {
            double direct = x;
            result = direct;

            for (int i = 1; i < n; i++) {
                direct *= (x * x);
                if (i % 2 == 0) {
                    result += (direct / (2 * i + 1));
                } else {
                    result -= (direct / (2 * i + 1));
                }
            }
        } else {
            // For |x| >= 1 the series in 1/x is used: arctan x = sign(x) PI/2 - 1/x + 1/(3x^3) -
            // ..., with the running power divided by x*x each step.
            result = Math.PI * x / 2 / Math.abs(x) - 1 / x;
            double inverse = 1 / x;

            for (int i = 1; i < n; i++) {
                inverse /= (x * x);
                if (i % 2 == 0) {
                    result -= (inverse / (2 * i + 1));
                } else {
                    result += (inverse / (2 * i + 1));
                }
            }
        }

        // PI is added only when the flag is false and x >= 0, or the flag is true and x < 0.
        if (!upperHalfPlane && x >= 0) {
            result = result + Math.PI;
        }
        if (upperHalfPlane && x < 0) {
            result = result + Math.PI;
        }

        return result;
    }



    public static double auToMillionKm(double au) {
        // The int cast truncates to whole millions: 1 AU is 149.597... million km and returns
        // 149.0.
        return (int) (au * 149597870.691D / (1000 * 1000));
    }

    /**
     * Returns x(x+1)...(x+n-1), and 1 for n = 0; for example (0.5, 3) = 0.5*1.5*2.5 = 1.875.
     */
    private static double risingFactorial(double x, int n) {
        double result = 1;
        for (int i = 0; i < n; i++) {
            result *= (x + i);
        }
        return result;
    }

    /**
     * n below 2 gives 1; a double holds 19!, the largest arcsin asks for, without overflow.
     */
    private static double factorial(int n) {
        double result = 1;
        for (int i = 2; i <= n; i++) {
            result *= i;
        }
        return result;
    }
}
