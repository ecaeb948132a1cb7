/*
 * Runs on a background thread: it builds a mail session with STARTTLS and password login, fills
 * one message with sender, recipients, subject and body, and sends it. The outcome becomes a short
 * status string, which onPostExecute shows as a toast on the activity given at construction.
 */
package com.mellevio.bd_mobile.register;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.List;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends one plain-text mail over SMTP, authenticated as the sender. Arguments of execute: sender
 * address, sender password, To list, Cc list, subject, body. The SMTP server is taken from the
 * system properties mail.smtp.host and mail.smtp.port when they are set.
 */
public class SendMailTask extends AsyncTask<Object, Object, String> {

    private Activity sendMailActivity;

    public SendMailTask(Activity activity) {
        sendMailActivity = activity;
    }

    @Override
    protected String doInBackground(Object... args) {
        // Arguments are read by position and cast. These casts sit outside the try below, so a
        // missing or wrongly typed argument throws instead of producing a status string.
        final String fromEmail = (String) args[0];
        final String fromPassword = (String) args[1];
        List toEmailList = (List) args[2];
        List ccEmailList = (List) args[3];
        String emailSubject = (String) args[4];
        String emailBody = (String) args[5];

        Properties props = new Properties();
        // A system property, when set, overrides each default, which lets a different SMTP server
        // be used with no code change. Port 587 is the usual port for submission over STARTTLS.
        props.put("mail.smtp.host", System.getProperty("mail.smtp.host", "smtp.gmail.com"));
        props.put("mail.smtp.port", System.getProperty("mail.smtp.port", "587"));
        props.put("mail.smtp.auth", "true");
        props.put("mail.smtp.starttls.enable", "true");
        // The Authenticator hands over the sender's own address and password whenever the server
        // asks for a login.
        Session session = Session.getInstance(props, new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(fromEmail, fromPassword);
            }
        });
        try {
            MimeMessage message = new MimeMessage(session);
            message.setFrom(new InternetAddress(fromEmail));
            addRecipients(message, Message.RecipientType.TO, toEmailList);
            addRecipients(message, Message.RecipientType.CC, ccEmailList);
            message.setSubject(emailSubject);
            message.setText(emailBody);
            Transport.send(message);
            return "Email sent";
        } catch (Exception e) {
            e.printStackTrace();
            return "Email not sent: " + e.getMessage();
        }
    }

    private void addRecipients(MimeMessage message, Message.RecipientType type, List emails) throws Exception {
        // Each entry is turned into an address through toString, so any element type is accepted.
        // Blank entries are skipped, but a non-blank malformed entry throws AddressException,
        // which ends the whole send.
        for (Object address : emails) {
            // An empty field splits to one blank entry.
            if (!address.toString().trim().isEmpty()) {
                message.addRecipient(type, new InternetAddress(address.toString()));
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // Runs on the main thread, as a Toast has to be shown there.
        Toast.makeText(sendMailActivity, result, Toast.LENGTH_LONG).show();
    }
}
