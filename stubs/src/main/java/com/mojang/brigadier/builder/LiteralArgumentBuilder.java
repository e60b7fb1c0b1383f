// Stand-in for Brigadier. One literal word, the words after it and its command.
package com.mojang.brigadier.builder;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.brigadier.Command;

public class LiteralArgumentBuilder<S> {

    private final String literal;
    private final Map<String, LiteralArgumentBuilder<S>> children = new LinkedHashMap<>();
    private Command<S> command;

    private LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> child) {
        // A second child with the same literal replaces the first here, where Brigadier merges
        // their subtrees.
        children.put(child.literal, child);
        return this;
    }

    public LiteralArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    public Map<String, LiteralArgumentBuilder<S>> getChildren() {
        return children;
    }

    public Command<S> getCommand() {
        return command;
    }
}
