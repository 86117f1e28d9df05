/*
 * Immutable holder for the third J-PAKE round, pairing a participant id with its MAC tag; the
 * constructor sets both fields and the getters return them.
 */
package com.quatetix.crypto.agreement.jpake;

import java.math.BigInteger;

/**
 * Round 3 Payload: participant id and MAC tag.
 */
public class JPAKERound3Payload
{
    private final String participantId;
    private final BigInteger macTag;

    /**
     * Constructor
     */
    public JPAKERound3Payload(String participantId, BigInteger macTag)
    {
        this.participantId = participantId;
        this.macTag = macTag;
    }

    public String getParticipantId()
    {
        return participantId;
    }

    public BigInteger getMacTag()
    {
        return macTag;
    }
}
