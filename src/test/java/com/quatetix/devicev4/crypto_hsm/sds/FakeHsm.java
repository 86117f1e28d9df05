package com.quatetix.devicev4.crypto_hsm.sds;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A device on this machine that speaks the HSM wire format: each request is total length, task number,
 * command and body; each reply is total length, the same task number, a code and length-prefixed data.
 * It accepts any login, answers device info and random requests, and hands other commands to answer().
 */
public class FakeHsm implements AutoCloseable {

    /** One request as the device saw it. */
    public static class Seen {
        public final int command;
        public final ByteBuffer body;

        Seen(int command, ByteBuffer body) {
            this.command = command;
            this.body = body;
        }
    }

    public final List<Seen> seen = new CopyOnWriteArrayList<>();
    private final ServerSocket server;

    public FakeHsm() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(() -> {
            try {
                while (true) {
                    Socket s = server.accept();
                    Thread t = new Thread(() -> serve(s));
                    t.setDaemon(true);
                    t.start();
                }
            } catch (IOException closed) {
                // server closed
            }
        });
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public String ip() {
        return server.getInetAddress().getHostAddress();
    }

    public int port() {
        return server.getLocalPort();
    }

    /** Reply code and data for a command other than login, device info and random; null: code 0, no data. */
    protected Object[] answer(int command, ByteBuffer body) {
        return null;
    }

    private void serve(Socket s) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                int total = in.readInt();
                int taskSN = in.readInt();
                int command = in.readInt();
                byte[] body = new byte[total - 12];
                in.readFully(body);
                ByteBuffer b = ByteBuffer.wrap(body);
                seen.add(new Seen(command, b.duplicate()));
                int code = 0;
                byte[] data = null;
                if (command == 0x20001) {
                    data = new byte[100];
                    ByteBuffer.wrap(data).put("TEST".getBytes()).putInt(72, 0x05000000);
                } else if (command == 0x20002) {
                    data = new byte[b.getInt()];
                    for (int i = 0; i < data.length; i++) {
                        data[i] = (byte) (seen.size() * 16 + i);
                    }
                } else if ((command & 0x00FFFFFF) != 0) {
                    Object[] a = answer(command, b.duplicate());
                    if (a != null) {
                        code = (Integer) a[0];
                        data = (byte[]) a[1];
                    }
                }
                ByteBuffer reply = ByteBuffer.allocate(12 + (data == null ? 0 : 4 + data.length));
                reply.putInt(reply.capacity()).putInt(taskSN).putInt(code);
                if (data != null) {
                    reply.putInt(data.length).put(data);
                }
                out.write(reply.array());
                out.flush();
            }
        } catch (IOException closed) {
            // connection closed
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
