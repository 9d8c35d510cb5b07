/*
 * Implements a script function that resolves its arguments and maps an optional numeric level to a
 * logger level code. It forwards the message, plus up to three extra strings, to the ScriptLogger
 * held by sink. The console and file flags are fixed at construction, and every path returns
 * UNDEFINED.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The {@code log} script function.
 */
public final class LogFunction extends BaseFunction {

    public final LogHost sink;
    public final boolean printToConsole;
    public final boolean printToFile;

    public LogFunction(LogHost sink, boolean printToConsole, boolean printToFile) {
        super("log");
        this.sink = sink;
        this.printToConsole = printToConsole;
        this.printToFile = printToFile;
    }

    @Override
    public ScriptValue call(ScriptContext context, List args) {
        ArgumentValidator.checkArity("log", 1, args);

        // With a single argument, that argument is the message, logged at code 3 with no extra
        // values.
        if (args.size() == 1) {
            String message = context.resolve((ScriptValue) args.get(0)).asString();
            ((ScriptLogger) sink.target).log(3, message, Collections.emptyList(), printToConsole, printToFile);
            return InternalValue.UNDEFINED;
        }

        // Maps the numeric level argument to the logger's level code.
        int level;
        // For example, level 6 becomes code 2, while an unlisted value such as 4 falls back to
        // code 3, the same code the one-argument form uses.
        switch (ArgumentValidator.toInt(context.resolve((ScriptValue) args.get(0)).asNumber())) {
            case 2:
                level = 4;
                break;
            case 3:
                level = 1;
                break;
            case 5:
                level = 5;
                break;
            case 6:
                level = 2;
                break;
            default:
                level = 3;
                break;
        }
        String message = context.resolve((ScriptValue) args.get(1)).asString();

        // With exactly two arguments, the second is the message and an empty list is passed for
        // the extra values.
        if (args.size() == 2) {
            ((ScriptLogger) sink.target).log(level, message, Collections.emptyList(), printToConsole, printToFile);
            return InternalValue.UNDEFINED;
        }

        List<String> formatted = new ArrayList<>();
        // Only arguments at indices 2 to 4 are kept, so at most three extra strings reach the
        // logger and any later arguments are never resolved.
        for (int i = 2; i < Math.min(args.size(), 5); i++) {
            formatted.add(context.resolve((ScriptValue) args.get(i)).asString());
        }

        ((ScriptLogger) sink.target).log(level, message, formatted, printToConsole, printToFile);
        return InternalValue.UNDEFINED;
    }
}
