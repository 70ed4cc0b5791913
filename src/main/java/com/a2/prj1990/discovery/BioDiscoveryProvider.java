/*
 * Answers network discovery probes. A background daemon thread binds UDP port 1467 and waits for
 * datagrams whose text is exactly hi-tank-2020. It replies to each sender with that text, a dash
 * and the JSON of the server description. The constructor starts the thread at once, and run opens
 * the socket under lock before receiveLoop handles packets until interrupt or close. dispose and
 * run's finally both use closeSocket, which sets stopped under the same lock, so a dispose that
 * wins the race makes run return before it binds.
 */
package com.a2.prj1990.discovery;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

public class BioDiscoveryProvider implements DiscoveryProvider {

    private static final Logger LOG = LogManager.getLogger(BioDiscoveryProvider.class);

    private DatagramSocket socket;

    private final ServerDescription description;

    /**
     * Guards socket and stopped so that opening in run and closing in closeSocket cannot
     * interleave.
     */
    private final Object lock;

    private boolean stopped;

    private final Thread thread;

    private final ObjectMapper mapper;

    public BioDiscoveryProvider(ServerDescription description) {
        this.description = Objects.requireNonNull(description, "description cannot be null");
        this.lock = new Object();
        this.stopped = false;
        this.mapper = new ObjectMapper();
        this.thread = new Thread(this::run);
        this.thread.setName("network-provider");
        this.thread.setDaemon(true);
        this.thread.start();
    }

    /**
     * Marks the provider stopped even when no socket exists yet, so a run that has not started
     * returns without binding; a second call just closes the already closed socket again.
     */
    private void closeSocket() {
        synchronized (lock) {
            stopped = true;

            if (socket == null) {
                return;
            }

            try {
                socket.close();
            } catch (Exception ex) {
                LOG.error("An error occurred during closing the socket", ex);
            }
        }
    }

    private void receiveLoop() throws IOException, InterruptedException {
        while (!Thread.currentThread().isInterrupted()) {
            try {
                // A fresh 4096-byte buffer for each packet; a longer datagram is cut to this size
                // and then no longer equals the probe text.
                byte[] data = new byte[4096];
                DatagramPacket packet = new DatagramPacket(data, 0, data.length);

                socket.receive(packet);

                if (Thread.currentThread().isInterrupted()) {
                    // Thread was interrupted
                    break;
                }

                if (packet.getLength() == 0) {
                    // Received an empty packet
                    continue;
                }

                String message = new String(data, 0, packet.getLength(), StandardCharsets.UTF_8);
                if (!Objects.equals(message, "hi-tank-2020")) {
                    // Received an unknown message
                    continue;
                }

                try {
                    sendReply(packet.getAddress(), packet.getPort());
                } catch (IOException ex) {
                    LOG.error("An error occurred during sending the reply", ex);
                }
            } catch (SocketTimeoutException ex) {
                Thread.sleep(500);
            }
        }
    }

    private void run() {
        try {
            synchronized (lock) {
                if (stopped) {
                    return;
                }

                socket = new DatagramSocket(1467);
                socket.setSoTimeout(1500);
            }

            receiveLoop();
        } catch (InterruptedException ex) {
            // Restores the interrupt flag that the throwing sleep cleared.
            Thread.currentThread().interrupt();
        } catch (Exception ex) {
            // Closing the socket from dispose makes a blocked receive throw, which also ends the
            // loop through this handler.
            LOG.error("An exception occurred during scanning the network", ex);
        } finally {
            closeSocket();
        }
    }

    // Answers a probe with the prefixed JSON form of the server description
    private void sendReply(InetAddress address, int port) throws IOException {
        String line = "hi-tank-2020-" + mapper.writeValueAsString(description);
        byte[] data = line.getBytes(StandardCharsets.UTF_8);

        DatagramPacket packet = new DatagramPacket(data, data.length, address, port);
        socket.send(packet);
    }

    @Override
    public void dispose() {
        closeSocket();
        // Closing first unblocks a waiting receive; the interrupt then ends a pending sleep.
        thread.interrupt();
    }
}
