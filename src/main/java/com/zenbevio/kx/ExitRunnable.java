package com.zenbevio.kx;

/**
 * Package-private, so only code in com.zenbevio.kx can create it.
 */
final class ExitRunnable implements Runnable {
    @Override
    public void run() {
        // Ends the whole process with status 0; nothing after this call runs.
        System.exit(0);
    }
}
