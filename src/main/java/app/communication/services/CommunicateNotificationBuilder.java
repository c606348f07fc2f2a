/*
 * Pairs a communication with the notification builder chosen for it; buildNotifications creates
 * one per communication, and the builder is null when no listener supplied one.
 */
package app.communication.services;

import android.app.Notification;

import com.ralrelix.internal.communication.InternalCommunication;

/**
 *  Interim structure to hold the Notification builder with the original Communication.
 */
public class CommunicateNotificationBuilder {
    public Notification.Builder notificationBuilder;
    public InternalCommunication communication;

    public CommunicateNotificationBuilder(InternalCommunication communication, Notification.Builder builder) {
        this.communication = communication;
        this.notificationBuilder = builder;
    }

    public InternalCommunication getCommunication() {
        return communication;
    }
}
