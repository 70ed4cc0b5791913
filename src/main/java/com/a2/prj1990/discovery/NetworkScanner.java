/*
 * Finds servers on the local network by sending the probe text hi-tank-2020 over UDP to port 1467
 * and parsing replies made of hi-tank-2020- followed by ServerDescription JSON. A thread started
 * in the constructor opens a broadcast-enabled socket and loops: drop entries unseen for five
 * seconds, probe, then wait up to 1500 ms for one reply. Replies are stored in servers by
 * DiscoveredServer key with the time they were seen. The listener hears onServerFound for a new
 * key or a changed description, and onServerLost when an entry expires.
 */
package com.a2.prj1990.discovery;

import com.a2.prj1990.format.util.OptionalValue;
import com.badlogic.gdx.utils.Disposable;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class NetworkScanner implements Disposable {

    private static final Logger LOG = LogManager.getLogger(NetworkScanner.class);

    private static final long TIMEOUT_MS = TimeUnit.SECONDS.toMillis(5);

    private DatagramSocket socket;

    /**
     * When non-null, scanning stops once this thread is no longer alive; null means scan until
     * disposed or interrupted.
     */
    private final Thread watchedThread;

    /**
     * May be null, in which case servers are still tracked but no change is reported.
     */
    private DiscoveryListener listener;

    private final Object lock;

    /**
     * Maps each key to the last reply from that server and the System.currentTimeMillis at which
     * it arrived; it is read and written only under lock. LinkedHashMap keeps first-seen order, so
     * expired servers are reported in that order.
     */
    private final Map<String, Pair<DiscoveredServer, Long>> servers;

    private final ObjectMapper mapper;

    private boolean stopped;

    private final Thread scanThread;

    public NetworkScanner(Thread watchedThread, DiscoveryListener listener) {
        this.watchedThread = watchedThread;
        this.listener = listener;
        this.lock = new Object();
        this.servers = new LinkedHashMap<>();
        this.mapper = new ObjectMapper();
        this.stopped = false;
        this.scanThread = new Thread(this::run);
        this.scanThread.setName("network-scanner");
        this.scanThread.start();
    }

    private void removeExpired() {
        synchronized (lock) {
            // Expired keys are collected first and removed after the loop, because removing from
            // servers while iterating its entry set would throw ConcurrentModificationException.
            // Example: an entry stamped at 1000 ms is kept at 6000 (difference 5000, not greater
            // than TIMEOUT_MS) and dropped at 6001.
            Map<String, DiscoveredServer> removed = new LinkedHashMap<>();

            // Remove records older than a predefined timeout
            for (Map.Entry<String, Pair<DiscoveredServer, Long>> entry : servers.entrySet()) {
                Pair<DiscoveredServer, Long> value = entry.getValue();
                if (System.currentTimeMillis() - value.getRight() > TIMEOUT_MS) {
                    removed.put(entry.getKey(), value.getLeft());
                }
            }

            if (!removed.isEmpty()) {
                for (String key : removed.keySet()) {
                    servers.remove(key);
                }

                // Lost callbacks run on the scan thread with lock held, so a slow listener delays
                // the next probe.
                if (listener != null) {
                    for (Map.Entry<String, DiscoveredServer> entry : removed.entrySet()) {
                        listener.onServerLost(this, entry.getValue());
                    }
                }
            }
        }
    }

    private void sendProbe(InetAddress address) {
        byte[] data = "hi-tank-2020".getBytes(StandardCharsets.UTF_8);

        // Port 1467 is the port BioDiscoveryProvider binds; a failed send is only logged, so one
        // bad address does not stop the remaining probes.
        DatagramPacket packet = new DatagramPacket(data, data.length, address, 1467);
        try {
            socket.send(packet);
        } catch (IOException ex) {
            LOG.error("An error occurred during sending the probe", ex);
        }
    }

    private void broadcastProbe() throws IOException {
        // The system property names the one address to probe instead of the broadcast addresses.
        String address = System.getProperty("com.a2.prj1990.common.discoveryAddress");
        if (address != null) {
            // getByName also resolves host names; an UnknownHostException propagates out of
            // receiveLoop and ends the scan through run's handler.
            sendProbe(InetAddress.getByName(address));
            return;
        }

        // Without the property, each broadcast address of every up, non-loopback interface is
        // probed, then the limited broadcast address, so one server may answer several times;
        // extra answers only refresh its timestamp.
        List<InetAddress> broadcastAddresses = getBroadcastAddresses();
        for (InetAddress broadcastAddress : broadcastAddresses) {
            sendProbe(broadcastAddress);
        }

        // Send to all available interfaces
        sendProbe(InetAddress.getByName("255.255.255.255"));
    }

    private void closeSocket() {
        synchronized (lock) {
            // Sets stopped even with no socket, so a dispose that comes before run opens the
            // socket makes run return without opening it.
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

    private List<InetAddress> getBroadcastAddresses() throws SocketException {
        List<InetAddress> result = new ArrayList<>();

        Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
        while (interfaces.hasMoreElements()) {
            NetworkInterface networkInterface = interfaces.nextElement();
            if (networkInterface.isLoopback() || !networkInterface.isUp()) {
                continue;
            }

            for (InterfaceAddress address : networkInterface.getInterfaceAddresses()) {
                // Addresses without a broadcast address, such as IPv6 ones, return null here and
                // are left out.
                InetAddress broadcast = address.getBroadcast();
                if (broadcast != null) {
                    result.add(broadcast);
                }
            }
        }

        return result;
    }

    private OptionalValue<ServerDescription> parseResponse(String response) {
        try {
            if (!StringUtils.startsWith(response, "hi-tank-2020-")) {
                LOG.warn("The received message doesn't have expected prefix: {}", response);
                return OptionalValue.empty();
            }
            // Takes the text after the first occurrence of the prefix, which is the prefix itself
            // given the check above. Any exception, including JSON missing a required field that
            // fails in the ServerDescription constructor, becomes an empty result, so the loop
            // never sees it.
            String substring = StringUtils.substringAfter(response, "hi-tank-2020-");
            return OptionalValue.ofNullable(mapper.readValue(substring, ServerDescription.class));
        } catch (Exception ex) {
            LOG.error("Unable to parse a GameServerDescription: " + response, ex);
            return OptionalValue.empty();
        }
    }

    private void receiveLoop() throws IOException, InterruptedException {
        while ((watchedThread == null || watchedThread.isAlive()) && !Thread.currentThread().isInterrupted()) {
            removeExpired();
            // Every pass probes again before listening: each reply received triggers a new probe
            // round, and on an idle network a round goes out about every two seconds (1500 ms
            // timeout plus 500 ms sleep).
            broadcastProbe();

            try {
                byte[] data = new byte[4096];
                DatagramPacket packet = new DatagramPacket(data, 0, data.length);

                socket.receive(packet);

                // Rechecked after the blocking receive, because the watched thread may have died,
                // or dispose may have interrupted, during the wait.
                if ((watchedThread != null && !watchedThread.isAlive()) || Thread.currentThread().isInterrupted()) {
                    // Watched thread is dead or thread was interrupted
                    break;
                }

                if (packet.getLength() == 0) {
                    // Received an empty packet
                    continue;
                }

                // Parse a server from server info
                String message = new String(data, 0, packet.getLength(), StandardCharsets.UTF_8);
                OptionalValue<ServerDescription> description = parseResponse(message);

                if (description.isPresent()) {
                    synchronized (lock) {
                        ServerDescription serverDescription = description.get();
                        // The host is the packet's source address as text, not anything carried in
                        // the JSON.
                        DiscoveredServer discoveredServer = new DiscoveredServer(
                                packet.getAddress().getHostAddress(),
                                serverDescription
                        );

                        // Every valid reply refreshes the timestamp, keeping the server from
                        // expiring; the replaced value decides whether to notify.
                        Pair<DiscoveredServer, Long> oldServer = servers.put(
                                discoveredServer.getKey(),
                                Pair.of(discoveredServer, System.currentTimeMillis())
                        );

                        // Repeat replies with an equal description stay silent. A changed
                        // description under the same key, for example a new server name for the
                        // same uuid, is reported as found again with no lost event in between.
                        if (oldServer == null || !Objects.equals(oldServer.getLeft().getDescription(), discoveredServer.getDescription())) {
                            if (listener != null) {
                                listener.onServerFound(this, new DiscoveredServer(
                                        packet.getAddress().getHostAddress(),
                                        serverDescription
                                ));
                            }
                        }
                    }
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

                // Binds a system-chosen port; replies reach it because the responder answers the
                // sender's address and port. Broadcast must be enabled before sending to broadcast
                // addresses.
                socket = new DatagramSocket();
                socket.setSoTimeout(1500);
                socket.setBroadcast(true);
            }
            receiveLoop();
        } catch (InterruptedException ex) {
            // Restores the interrupt flag that the throwing sleep cleared.
            Thread.currentThread().interrupt();
        } catch (Exception ex) {
            LOG.error("An exception occurred during scanning the network", ex);
        } finally {
            closeSocket();
        }
    }

    @Override
    public void dispose() {
        LOG.debug("Disposing the network scanner");
        // Closing unblocks a waiting receive, and the interrupt ends a pending sleep, so the scan
        // thread finishes promptly.
        closeSocket();
        scanThread.interrupt();
    }

}
