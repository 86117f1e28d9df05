/*
 * Makes an HttpCookie storable with Java serialization by keeping the cookie itself out of the
 * serialized form. writeObject writes its attributes and the expiry date field by field, and
 * readObject rebuilds a new cookie from them into clientCookie. getCookie then returns the rebuilt
 * cookie after a read, or the original one on a freshly constructed instance.
 */
package com.tencent.adcore.network;

import com.tencent.adcore.utility.SLog;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.HttpCookie;
import java.util.Date;

public class AdCoreSerializableCookie implements Serializable {
    /**
     * Fixed so bytes written by this class keep matching it on read; changing it makes previously
     * persisted cookies fail to decode.
     */
    private static final long serialVersionUID = 6374381828722046732L;

    /**
     * Set only by the constructor; after deserialization it stays null because transient fields
     * are not restored.
     */
    private final transient HttpCookie cookie;

    private transient HttpCookie clientCookie;

    private Date expiryDate;

    public AdCoreSerializableCookie(HttpCookie cookie, Date expiryDate) {
        this.cookie = cookie;
        this.expiryDate = expiryDate;
    }

    public HttpCookie getCookie() {
        HttpCookie bestCookie = cookie;
        if (clientCookie != null) {
            bestCookie = clientCookie;
        }
        return bestCookie;
    }

    /**
     * The order of writes here is the format: name, value, comment, domain, path, version, secure
     * flag, then expiry. readObject must consume them in exactly this order. Other cookie
     * attributes, such as max age, are not written.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        String name = cookie.getName();
        out.writeObject(name);
        String value = cookie.getValue();
        out.writeObject(value);
        String comment = cookie.getComment();
        out.writeObject(comment);
        String domain = cookie.getDomain();
        out.writeObject(domain);
        String path = cookie.getPath();
        out.writeObject(path);
        int version = cookie.getVersion();
        out.writeInt(version);
        boolean isSecure = cookie.getSecure();
        out.writeBoolean(isSecure);
        out.writeObject(expiryDate);
        SLog.d("AdCoreSerializableCookie", "writeObject, name: " + name + ", value: " + value + ", comment: " + comment
                + ", domain: " + domain + ", path: " + path + ", version: " + version + ", secure: " + isSecure
                + ", expiryDate: " + expiryDate);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        String name = (String) in.readObject();
        String value = (String) in.readObject();
        clientCookie = new HttpCookie(name, value);
        String comment = (String) in.readObject();
        clientCookie.setComment(comment);
        String domain = (String) in.readObject();
        clientCookie.setDomain(domain);
        String path = (String) in.readObject();
        clientCookie.setPath(path);
        int version = in.readInt();
        clientCookie.setVersion(version);
        boolean isSecure = in.readBoolean();
        clientCookie.setSecure(isSecure);
        expiryDate = (Date) in.readObject();
        SLog.d("AdCoreSerializableCookie", "readObject, name: " + name + ", value: " + value + ", clientCookie: "
                + clientCookie + ", expiryDate: " + expiryDate);
    }

    public Date getExpiryDate() {
        return expiryDate;
    }

    @Override
    public String toString() {
        return "[" + super.toString() + ", cookie: " + cookie + ", clientCookie: " + clientCookie + ", expiryDate: "
                + expiryDate + "]";
    }
}
