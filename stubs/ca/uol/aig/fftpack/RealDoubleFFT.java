/* Stand-in for the fftpack port's RealDoubleFFT (not served): the real forward transform in FFTPACK's order, done
 * as a direct DFT with precomputed tables. After a(x): x[0] = sum, x[2k-1] = Re X_k, x[2k] = Im X_k for
 * 1 <= k < (n+1)/2, and x[n-1] = Re X_{n/2} when n is even, where X_k = sum_j x_j e^(-2 pi i jk/n). */
package ca.uol.aig.fftpack;

public class RealDoubleFFT {
    private final int n;
    private final double[] cos;
    private final double[] sin;

    public RealDoubleFFT(int n) {
        if (n <= 0) {
            throw new IllegalArgumentException("n must be positive");
        }
        this.n = n;
        cos = new double[n];
        sin = new double[n];
        for (int i = 0; i < n; i++) {
            double angle = 2 * Math.PI * i / n;
            cos[i] = Math.cos(angle);
            sin[i] = Math.sin(angle);
        }
    }

    /** Forward transform in place. */
    public void a(double[] x) {
        if (x.length < n) {
            throw new IllegalArgumentException("array shorter than " + n);
        }
        double[] out = new double[n];
        double sum = 0;
        for (int j = 0; j < n; j++) {
            sum += x[j];
        }
        out[0] = sum;
        // Each coefficient is a direct sum over all n inputs, so one transform costs O(n²)
        // operations here, against O(n log n) for FFTPACK's factored transform.
        for (int k = 1; k < (n + 1) / 2; k++) {
            double re = 0;
            double im = 0;
            for (int j = 0; j < n; j++) {
                int index = (int) ((long) j * k % n);
                re += x[j] * cos[index];
                im -= x[j] * sin[index];
            }
            out[2 * k - 1] = re;
            out[2 * k] = im;
        }
        if (n % 2 == 0) {
            double re = 0;
            for (int j = 0; j < n; j++) {
                re += (j % 2 == 0) ? x[j] : -x[j];
            }
            out[n - 1] = re;
        }
        System.arraycopy(out, 0, x, 0, n);
    }
}
