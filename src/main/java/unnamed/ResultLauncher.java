package unnamed;

import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.io.IOException;

/**
 * Starts an activity for a result and hands the result to the callback given at launch.
 */
public class ResultLauncher<I, O> {

    /** Receives one launch's result. */
    public interface Callback<O> {
        void onResult(O result) throws IOException;
    }

    public ActivityResultLauncher<I> launcher;
    public Callback<O> callback;

    /** Must run before the activity starts, e.g. from a field initialiser. */
    public static ResultLauncher<Intent, ActivityResult> register(ComponentActivity activity) {
        ResultLauncher<Intent, ActivityResult> resultLauncher = new ResultLauncher<>();
        resultLauncher.launcher = activity.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), resultLauncher::deliver);
        return resultLauncher;
    }

    public void launch(I input, Callback<O> callback) {
        this.callback = callback;
        launcher.launch(input);
    }

    private void deliver(O result) {
        try {
            callback.onResult(result);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
