/*
 * Event type with no data; its nested UpdateServiceEvent is also an empty class whose type alone
 * carries the signal.
 */
package com.weltera.newby.event;

public class MessageEvent {
    
    public static class UpdateServiceEvent{
    }

    public MessageEvent(){}
    

}
