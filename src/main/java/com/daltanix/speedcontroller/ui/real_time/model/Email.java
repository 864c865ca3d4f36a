/*
 * Holds the parts of an email: a recipient list, a copy list, message text, a subject and an
 * attached Uri. The To and Cc lists start as empty ArrayLists, and their getters return the live
 * lists, so changes made through them or through addTo and addCc all land in this object.
 */
package com.daltanix.speedcontroller.ui.real_time.model;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class Email {

    private List<String> To = new ArrayList<>();

    public List<String> getTo() {
        return To;
    }

    public void setTo(List<String> to) {
        To = to;
    }

    /**
     * Appends to whatever list setTo last installed, so after setTo(null) this throws
     * NullPointerException.
     */
    public void addTo(String recipient) {
        To.add(recipient);
    }

    private List<String> Cc = new ArrayList<>();

    public List<String> getCc() {
        return Cc;
    }

    public void setCc(List<String> cc) {
        Cc = cc;
    }

    public void addCc(String recipient) {
        Cc.add(recipient);
    }

    private String Message;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    private String Subject;

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String Subject) {
        this.Subject = Subject;
    }

    private Uri ArchivoSoporte;

    public Uri getArchivoSoporte() {
        return ArchivoSoporte;
    }

    public void setArchivoSoporte(Uri ArchivoSoporte) {
        this.ArchivoSoporte = ArchivoSoporte;
    }
}
