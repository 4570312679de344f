/*
 * Serves as a script runner and as a JUnit rule. run executes a script line by line, while other
 * tests hold an instance as a @Rule and call start, exec, find, logs and settle directly. start
 * fills activity, user and share, which call then uses as receivers and as Context arguments. Each
 * known command ends with settle, which drives the main looper until work goes quiet, so
 * assertions after exec see finished results. After each test, the rule nulls the non-final static
 * object fields of the program's classes.
 */
package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.u17173.gamehub.GameHub;
import com.u17173.gamehub.extend.GameHubExtend;
import com.u17173.json.EasyJson;
import com.u17173.overseas.go.OG173;

import org.cocos2dx.plugin.GHShare;
import org.cocos2dx.plugin.GHUser;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runner.RunWith;
import org.junit.runners.model.Statement;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import stubs.StubServer;

/**
 * The host of a run: plays Android (through Robolectric), the cocos2d-x engine and the game's Lua.
 * It starts the stub server, launches AppActivity (Robolectric creates GameApplication from the
 * manifest), creates GHUser and GHShare as plugin-x does, then runs the script named by -Dscript,
 * one command a line:
 * call (GHUser|GHShare|GameHub|GameHubExtend|OG173) method [argument], type viewId text,
 * tap viewId, wait, shot file.png; lines starting with # are comments.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameHost implements TestRule {
    /**
     * Set by start and null until then, so call, exec and find need start first.
     */
    public Activity activity;
    public GHUser user;
    public GHShare share;
    /**
     * How many entries of ShadowLog's list printNews has already printed. It only grows, so each
     * log line is printed once.
     */
    private int logsShown;
    /**
     * The toast printed last, kept so that the same latest toast is not printed again on every
     * settle.
     */
    private Toast lastToast;

    @Test
    public void run() throws Exception {
        start();
        // The script system property must hold the path to read. Blank and # lines are skipped
        // after trimming.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("script")), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            exec(line);
        }
    }

    /**
     * As a test's rule: after each test the program's static state is forgotten, as when its
     * process ends, so that the next test's Application starts like a new process.
     */
    @Override
    public Statement apply(final Statement base, Description description) {
        return new Statement() {
            @Override
            public void evaluate() throws Throwable {
                try {
                    // endProcess runs in finally, so a failing test also leaves no static state
                    // for the next.
                    base.evaluate();
                } finally {
                    endProcess();
                }
            }
        };
    }

    /**
     * Walks the compiled classes under target/classes, relative to the working directory, turning
     * each path into a class name (com/u17173/A.class becomes com.u17173.A). For the program's own
     * packages it nulls each static field that is not final, not primitive and not String. Classes
     * load without initialisation, so static initialisers are not run by this step. Primitive and
     * String statics keep their values.
     */
    private static void endProcess() throws Exception {
        Path classes = Paths.get("target/classes");
        List<Path> files;
        try (Stream<Path> walk = Files.walk(classes)) {
            files = walk.filter(file -> file.toString().endsWith(".class")).collect(Collectors.toList());
        }
        for (Path file : files) {
            String name = classes.relativize(file).toString().replace(".class", "").replace('/', '.');
            if (!name.startsWith("com.u17173.") && !name.startsWith("org.cocos2dx.")) {
                continue;
            }
            for (Field field : Class.forName(name, false, GameHost.class.getClassLoader()).getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)
                        && !field.getType().isPrimitive() && field.getType() != String.class) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    /** Starts the stub server and the game, and lets the SDK start settle. */
    public void start() {
        StubServer.start();
        // setup creates, starts and resumes the activity, so it is resumed before the plugins are
        // built on it.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        user = new GHUser(activity);
        share = new GHShare(activity);
        settle();
    }

    /** Runs one script command and returns what a call returned. */
    public Object exec(String line) throws Exception {
        // Splits into at most four words so the call argument stays whole in words[3]. For
        // example, in call GHUser onEvent {"a":"b c"}, words[3] is {"a":"b c"}.
        String[] words = line.split(" ", 4);
        Object result = null;
        switch (words[0]) {
            case "call":
                result = call(words[1], words[2], words.length > 3 ? words[3] : null);
                if (result != null) {
                    System.out.println("= " + result);
                }
                break;
            case "type":
                View input = find(words[1]);
                // When the id names a container, such as an input group, the first EditText inside
                // it gets the text.
                EditText editText = input instanceof EditText ? (EditText) input : firstEditText(input);
                // The text is everything after the view id; splitting at most three ways keeps its
                // spaces. With no text, the field is set to "".
                editText.setText(line.split(" ", 3).length > 2 ? line.split(" ", 3)[2] : "");
                break;
            case "tap":
                find(words[1]).performClick();
                break;
            // wait does nothing itself; the settle after the switch supplies the pause.
            case "wait":
                break;
            case "shot":
                shot(words[1]);
                break;
            default:
                throw new IllegalArgumentException("unknown command: " + line);
        }
        // Lets replies and UI updates caused by the command finish before the next line or
        // assertion.
        settle();
        return result;
    }

    /** Calls a public method by name, as plugin-x's callFuncWithParam does. */
    public Object call(String target, String name, String argument) throws Exception {
        Object receiver;
        switch (target) {
            case "GHUser":
                receiver = user;
                break;
            case "GHShare":
                receiver = share;
                break;
            case "GameHub":
                receiver = GameHub.getInstance();
                break;
            case "GameHubExtend":
                receiver = GameHubExtend.getInstance();
                break;
            case "OG173":
                receiver = OG173.getInstance();
                break;
            default:
                throw new IllegalArgumentException("unknown target: " + target);
        }
        // The method must take exactly one plain parameter if the script gave an argument, else
        // none. Context and interface parameters are supplied here, not by the script.
        Method method = findMethod(receiver.getClass(), name, argument != null);
        Class<?>[] types = method.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            // Every parameter is resolved against the same argument text; findMethod allows at
            // most one that actually uses it.
            args[i] = argumentFor(types[i], argument);
        }
        return method.invoke(receiver, args);
    }

    /**
     * Counts the parameters the script must supply, those that are neither Contexts nor
     * interfaces. Among methods with the wanted count, it keeps the one with the fewest parameters
     * overall. Example: given m(String) and m(Activity, String, Listener), a call with an argument
     * picks m(String). On a tie the first in getMethods order wins, and that order is unspecified.
     */
    private Method findMethod(Class<?> cls, String name, boolean withArgument) {
        Method found = null;
        for (Method method : cls.getMethods()) {
            if (!method.getName().equals(name)) {
                continue;
            }
            int wanted = 0;
            for (Class<?> type : method.getParameterTypes()) {
                if (!Context.class.isAssignableFrom(type) && !type.isInterface()) {
                    wanted++;
                }
            }
            if (wanted == (withArgument ? 1 : 0)
                    && (found == null || method.getParameterTypes().length < found.getParameterTypes().length)) {
                found = method;
            }
        }
        if (found == null) {
            throw new IllegalArgumentException("no method " + name + " on " + cls.getSimpleName());
        }
        return found;
    }

    private Object argumentFor(Class<?> type, String argument) throws Exception {
        // Application is checked before Context because an Application is also a Context and would
        // otherwise get the activity.
        if (Application.class.isAssignableFrom(type)) {
            return activity.getApplication();
        }
        if (Context.class.isAssignableFrom(type)) {
            return activity;
        }
        // Any interface parameter is treated as a callback and gets a proxy that prints its calls.
        if (type.isInterface()) {
            return printingProxy(type);
        }
        if (type == String.class) {
            return argument;
        }
        if (type == JSONObject.class) {
            return new JSONObject(argument);
        }
        // Built from a JSON object's top-level keys, each value read as a string, so {"a":1} gives
        // a mapped to "1".
        if (type == Hashtable.class) {
            Hashtable<String, String> table = new Hashtable<>();
            JSONObject json = new JSONObject(argument);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                table.put(key, json.getString(key));
            }
            return table;
        }
        if (type == int.class) {
            return Integer.parseInt(argument);
        }
        if (type == boolean.class) {
            return Boolean.parseBoolean(argument);
        }
        // Any other type, such as a model class, is parsed from the argument as JSON by EasyJson.
        return EasyJson.toModel(argument, type);
    }

    /** A callback that prints each call it receives, with its arguments. */
    private Object printingProxy(final Class<?> type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                if (method.getDeclaringClass() == Object.class) {
                    // Object's own methods are answered without printing: equals is identity,
                    // hashCode is 0, and toString is the interface's simple name.
                    return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : type.getSimpleName();
                }
                System.out.println("callback " + type.getSimpleName() + "." + method.getName()
                        + (args == null ? "()" : Arrays.deepToString(args)));
                return null;
            }
        });
    }

    /** The root view of the top-most window: the latest dialog still showing, else the activity. */
    public View topWindow() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Goes from the newest dialog back, skipping any no longer showing, and falls back to the
        // activity's window.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i).getWindow().getDecorView();
            }
        }
        return activity.getWindow().getDecorView();
    }

    /** The shown view with this id name in the top-most window. */
    public View find(String idName) {
        // getIdentifier returns 0 for an unknown name, which is reported the same way as a view
        // that is not shown.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = id == 0 ? null : findShown(topWindow(), id);
        if (view == null) {
            throw new IllegalStateException("no view " + idName + " in the top-most window");
        }
        return view;
    }

    private static View findShown(View view, int id) {
        // Depth-first, parent before children. A match must also be shown, so a hidden view with
        // the same id is passed over for a later shown one.
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findShown(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first; the first EditText in child order wins, and null means none was found.
     */
    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The messages logged so far under this tag, e.g. AppActivity's notifiers or stub.UserWrapper. */
    public static List<String> logs(String tag) {
        // A snapshot of the messages in logged order; later logs do not appear in the returned
        // list.
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Saves a picture of the top-most window. */
    public void shot(String file) throws Exception {
        View root = topWindow();
        // At least 1x1, because createBitmap rejects a zero width or height, as a view not yet
        // laid out has.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }

    /**
     * Runs the main looper, moving its clock on, until the network work and the posted callbacks
     * have been quiet for a while; answers activities started for a result as Android would, and
     * prints the app's own log lines and toasts as they come.
     */
    public void settle() {
        // Each round advances the looper's clock by 100 ms and runs what is due, then sleeps 25 ms
        // of real time so background threads can progress. Example: a reply that takes 2 s keeps
        // resetting quietSince, so settle returns about 0.8 s after that reply is handled.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long quietSince = System.currentTimeMillis();
        long deadline = quietSince + 30000;
        // Thirty seconds of real time ends the loop even if work never goes quiet.
        while (System.currentTimeMillis() < deadline) {
            looper.idleFor(Duration.ofMillis(100));
            // Answering an activity counts as activity, since its result may trigger more work.
            if (answerStartedActivity()) {
                quietSince = System.currentTimeMillis();
            }
            printNews();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // An interrupt ends settling early.
                return;
            }
            // Quiet only when the looper has nothing pending and no thread is inside EasyHttp; 800
            // ms of continuous quiet ends the loop.
            if (!looper.isIdle() || requesting()) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 800) {
                return;
            }
        }
    }

    /** Whether a request of the program or its answer is on its way, however long a loaded machine takes. */
    private static boolean requesting() {
        // Checks a snapshot of every live thread's stack; a frame in any class whose name starts
        // with the EasyHttp prefix counts.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                // The request and the task around it, up to the callback's post to the main thread.
                if (frame.getClassName().startsWith("com.u17173.http.EasyHttp")) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean answerStartedActivity() {
        ShadowActivity shadow = shadowOf(activity);
        // Handles at most one pending start-for-result per call and answers it with RESULT_OK and
        // an empty Intent. Because settle keeps looping, several are answered one per round.
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        if (started == null) {
            return false;
        }
        shadow.receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        return true;
    }

    private void printNews() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logsShown < logs.size(); logsShown++) {
            ShadowLog.LogItem item = logs.get(logsShown);
            // Prints AppActivity's lines, any stub tag's lines, and error or higher from any tag.
            if (item.tag.equals("AppActivity") || item.tag.startsWith("stub.") || item.type >= Log.ERROR) {
                System.out.println("log " + item.tag + ": " + item.msg);
            }
        }
        Toast toast = ShadowToast.getLatestToast();
        // Only the latest toast is checked, so a toast replaced within one round is never printed.
        if (toast != null && toast != lastToast) {
            lastToast = toast;
            String text = ShadowToast.getTextOfLatestToast();
            // A toast built with a custom view has no plain text, so its text is read from a
            // tvMessage TextView inside that view; if there is none, null is printed.
            if (text == null && toast.getView() != null) {
                int id = activity.getResources().getIdentifier("tvMessage", "id", activity.getPackageName());
                View message = toast.getView().findViewById(id);
                text = message instanceof TextView ? ((TextView) message).getText().toString() : null;
            }
            System.out.println("toast: " + text);
        }
    }
}
