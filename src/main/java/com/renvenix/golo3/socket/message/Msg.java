package com.renvenix.golo3.socket.message;

/** One connector frame: head, body and the 1-byte XOR block check (see MsgHead). */
public class Msg {
    private MsgHead head;
    private byte[] body = new byte[0];
    private byte[] blockCheck = new byte[1];

    public MsgHead getHead() {
        return head;
    }

    public void setHead(MsgHead head) {
        this.head = head;
    }

    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public void setBlockCheck(byte[] blockCheck) {
        this.blockCheck = blockCheck;
    }

    /** The whole frame as sent. */
    public byte[] toBytes() {
        byte[] head = this.head.compoundMsgHead();
        byte[] out = new byte[head.length + body.length + 1];
        System.arraycopy(head, 0, out, 0, head.length);
        System.arraycopy(body, 0, out, head.length, body.length);
        out[out.length - 1] = blockCheck[0];
        return out;
    }
}
