// Stand-in for the mail helper library's MailSender (com.xiang.mail): sends a Mail as plain text
// through SMTP at the host and port it names, with JavaMail (com.sun.mail:android-mail). The system
// properties mail.host and mail.port, where set, point it at another server (e.g. one on this machine).
package com.xiang.mail;

import android.util.Log;

import java.util.Date;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class MailSender {

    /** Returns whether the server took the mail. */
    public boolean sendTextMail(Mail mail) {
        Properties properties = new Properties();
        properties.put("mail.smtp.host", System.getProperty("mail.host", mail.getMailServerHost()));
        properties.put("mail.smtp.port", System.getProperty("mail.port", mail.getMailServerPort()));
        properties.put("mail.smtp.auth", mail.isValidate() ? "true" : "false");
        Authenticator authenticator = null;
        if (mail.isValidate()) {
            authenticator = new Authenticator() {
                @Override
                protected PasswordAuthentication getPasswordAuthentication() {
                    return new PasswordAuthentication(mail.getUserName(), mail.getPassword());
                }
            };
        }
        try {
            MimeMessage message = new MimeMessage(Session.getInstance(properties, authenticator));
            message.setFrom(new InternetAddress(mail.getFromAddress()));
            String[] to = mail.getToAddress();
            InternetAddress[] recipients = new InternetAddress[to.length];
            for (int i = 0; i < to.length; i++) {
                recipients[i] = new InternetAddress(to[i]);
            }
            message.setRecipients(Message.RecipientType.TO, recipients);
            message.setSubject(mail.getSubject(), "UTF-8");
            message.setSentDate(new Date());
            message.setText(mail.getContent(), "UTF-8");
            Transport.send(message);
            return true;
        } catch (MessagingException e) {
            Log.w("MailSender", "mail not sent", e);
            return false;
        }
    }
}
