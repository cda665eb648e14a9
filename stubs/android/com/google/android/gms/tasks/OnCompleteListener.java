// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging) and the Play services Task
// it answers with (com.google.android.gms.tasks): a Google service this host lacks, and no registry
// here serves them. Written from this app's callers; only the members the app calls.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
