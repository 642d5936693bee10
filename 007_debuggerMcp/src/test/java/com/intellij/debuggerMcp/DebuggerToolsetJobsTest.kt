package com.intellij.debuggerMcp

import com.intellij.mcpserver.McpExpectedError
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.xdebugger.XDebuggerManager
import com.intellij.xdebugger.impl.jdi.JavaLineBreakpointType
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import launcher.Main
import launcher.ToolCommand
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.nio.file.Files
import java.nio.file.Path

/** Each tool of the toolset through the launcher's registration, on a small Java program run under the debugger. */
class DebuggerToolsetJobsTest {
  @TempDir
  lateinit var dir: Path
  private lateinit var project: ProjectImpl

  @BeforeEach
  fun writeProgram() {
    Files.createDirectories(dir.resolve("src/demo"))
    Files.writeString(dir.resolve(DEMO), PROGRAM)
    project = ProjectImpl(dir)
  }

  @AfterEach
  fun stopSessions() {
    XDebuggerManager.getInstance(project).debugSessions.forEach { it.stop() }
  }

  private fun tool(name: String, arguments: String = "{}"): String = ToolCommand.call(project, name, arguments)

  private fun json(name: String, arguments: String = "{}"): JsonObject = Json.parseToJsonElement(tool(name, arguments)).jsonObject

  private fun fails(name: String, arguments: String): String = assertThrows<Throwable> { tool(name, arguments) }.message!!

  private fun breakpoint(line: Int, condition: String? = null, temporary: Boolean = false, id: String? = null, file: String? = DEMO) =
    buildJsonObject {
      put("breakpointId", id); put("filePath", file); put("line", line.takeIf { it > 0 }); put("condition", condition)
      put("isLogMessage", false); put("isLogStack", false); put("temporary", temporary); put("suspendPolicy", "ALL"); put("enabled", true)
    }.toString()

  /** Sets a breakpoint, starts the program and waits until it pauses there; returns the wait's result. */
  private fun pausedAt(line: Int, arguments: String = "", condition: String? = null): JsonObject {
    tool("xdebug_set_breakpoint", breakpoint(line, condition))
    tool("xdebug_start_debugger_session", """{"configurationName":"Demo","graceWaitMs":0,"programArguments":"$arguments"}""")
    return json("xdebug_control_session", """{"action":"WAIT_FOR_PAUSE","timeout":20000}""").also { assertEquals("PAUSED", status(it)) }
  }

  private fun status(result: JsonObject) = result["status"]!!.jsonPrimitive.content
  private fun line(position: JsonObject?) = position!!.jsonObject["line"]!!.jsonPrimitive.int

  @Test
  fun `start session through the launcher pauses at the breakpoint`() {
    val bytes = ByteArrayOutputStream()
    val code = Main.run(PrintStream(bytes, true), dir.toString(), "tool",
      "xdebug_set_breakpoint", breakpoint(ADD),
      "xdebug_start_debugger_session", """{"filePath":"$DEMO","line":$MAIN,"graceWaitMs":0}""",
      "xdebug_control_session", """{"action":"WAIT_FOR_PAUSE","timeout":20000}""",
      "xdebug_control_session", """{"action":"STOP"}""")
    val out = bytes.toString()
    assertEquals(0, code, out)
    assertTrue(out.contains("\"sessionId\": \"Demo\""), out)
    assertTrue(out.contains("\"runConfigurationName\": \"Demo\""), out)
    assertTrue(Regex("\"status\": \"PAUSED\",\\s+\"newPosition\": \\{\\s+\"file\": \"file://[^\"]+Demo.java\",\\s+\"line\": $ADD").containsMatchIn(out), out)
    assertTrue(out.trimEnd().endsWith("\"status\": \"STOPPED\",\n    \"breakpointErrorsTail\": []\n}"), out)
  }

  @Test
  fun `control session steps, resumes to the next hit and stops`() {
    tool("xdebug_set_breakpoint", breakpoint(MAIN).replace("\"isLogMessage\":false", "\"isLogMessage\":true").replace("\"ALL\"", "\"NONE\""))
    val errors = pausedAt(ADD, condition = "nosuch > 1")["breakpointErrorsTail"]!!.jsonArray
    assertEquals("Breakpoint condition error at demo.Demo.add(Demo.java:$ADD): Cannot find local variable or field 'nosuch'",
                 errors.single().jsonObject["message"]!!.jsonPrimitive.content)
    val drained = json("xdebug_control_session", """{"action":"DRAIN_EVENTS"}""")
    assertEquals(0, drained["breakpointErrorsTail"]!!.jsonArray.size)
    assertEquals("Breakpoint reached at demo.Demo.main(Demo.java:$MAIN)",
                 drained["tracepointOutputsTail"]!!.jsonArray.single().jsonObject["message"]!!.jsonPrimitive.content)
    assertTrue(fails("xdebug_control_session", """{"action":"PAUSE"}""").contains("already paused"))
    val step = json("xdebug_control_session", """{"action":"STEP_OVER"}""")
    assertEquals(ADD + 1, line(step["newPosition"]?.jsonObject))
    assertEquals("a = {int} 0\nb = {int} 3\nsum = {int} 3", step["frameValues"]!!.jsonPrimitive.content)
    assertEquals(LOOP, line(json("xdebug_control_session", """{"action":"STEP_OUT"}""")["newPosition"]?.jsonObject))
    json("xdebug_control_session", """{"action":"RESUME"}""")
    val next = json("xdebug_control_session", """{"action":"WAIT_FOR_PAUSE","timeout":20000}""")
    assertTrue(next["frameValues"]!!.jsonPrimitive.content.startsWith("a = {int} 3\n"), next.toString())
    assertEquals("STOPPED", status(json("xdebug_control_session", """{"action":"STOP"}""")))
    assertTrue(fails("xdebug_control_session", """{"action":"RESUME"}""").contains("No active debug session"))
  }

  @Test
  fun `threads come active first and are paged`() {
    pausedAt(ADD)
    val first = json("xdebug_get_threads", """{"limit":1}""")
    val main = first["threads"]!!.jsonArray.single().jsonObject
    assertEquals("main", main["name"]!!.jsonPrimitive.content)
    assertEquals("paused", main["state"]!!.jsonPrimitive.content)
    assertEquals(2, main["frameCount"]!!.jsonPrimitive.int)
    val total = first["total"]!!.jsonPrimitive.int
    assertTrue(total > 1)
    val clamped = json("xdebug_get_threads", """{"limit":500,"offset":1}""")
    assertEquals(200, clamped["limit"]!!.jsonPrimitive.int)
    assertEquals(total - 1, clamped["threads"]!!.jsonArray.size)
    assertTrue(clamped["threads"]!!.jsonArray.none { it.jsonObject["name"]!!.jsonPrimitive.content == "main" })
    assertEquals(0, json("xdebug_get_threads", """{"offset":$total}""")["threads"]!!.jsonArray.size)
    assertTrue(fails("xdebug_get_threads", """{"offset":-1}""").contains("Offset cannot be negative"))
    assertTrue(fails("xdebug_get_threads", """{"limit":0}""").contains("Limit must be positive"))
  }

  @Test
  fun `stack lists the frames of a thread with one-based lines`() {
    pausedAt(ADD)
    val stack = json("xdebug_get_stack")
    val frames = stack["frames"]!!.jsonArray.map { it.jsonObject }
    assertEquals(listOf("add:$ADD, Demo (demo)", "main:$LOOP, Demo (demo)"), frames.map { it["presentation"]!!.jsonPrimitive.content })
    assertEquals(listOf(ADD, LOOP), frames.map { it["line"]!!.jsonPrimitive.int })
    assertTrue(frames[0]["file"]!!.jsonPrimitive.content.startsWith("file://") && frames[0]["isCurrent"]!!.jsonPrimitive.content == "true")
    val page = json("xdebug_get_stack", """{"threadId":"main","offset":1,"limit":5}""")
    assertEquals(1, page["frames"]!!.jsonArray.single().jsonObject["index"]!!.jsonPrimitive.int)
    assertEquals(2, page["totalFrames"]!!.jsonPrimitive.int)
    assertTrue(fails("xdebug_get_stack", """{"threadId":"nope"}""").contains("Available threads: [main"))
  }

  @Test
  fun `frame values render a tree to the requested depth`() {
    pausedAt(ADD)
    assertEquals("a = {int} 0\nb = {int} 3", tool("xdebug_get_frame_values"))
    val caller = tool("xdebug_get_frame_values", """{"frameIndex":1,"depth":1}""")
    assertTrue(Regex("""\+ p = \{Demo\${'$'}Point@\d+}\n├─ x = \{int} 1\n├─ y = \{int} 2\n└─ label = \{String} "origin"""").containsMatchIn(caller), caller)
    assertTrue(caller.contains("\ntotal = {int} 0\ni = {int} 0"), caller)
    assertTrue(fails("xdebug_get_frame_values", """{"frameIndex":7}""").contains("out of range"))
  }

  @Test
  fun `value by path walks fields and array elements`() {
    pausedAt(ADD)
    assertEquals("label = {String} \"origin\"", tool("xdebug_get_value_by_path", """{"frameIndex":1,"path":["p","label"]}"""))
    assertEquals("[2] = {int} 5", tool("xdebug_get_value_by_path", """{"frameIndex":1,"path":["values","[2]"]}"""))
    assertTrue(fails("xdebug_get_value_by_path", """{"frameIndex":1,"path":["p","z"]}""")
                 .contains("Property 'z' not found at path level 1. Available properties: [x, y, label]"))
  }

  @Test
  fun `evaluate computes expressions in the selected frame`() {
    pausedAt(ADD)
    assertEquals("values[i] * 2 + p.x = {int} 7", tool("xdebug_evaluate_expression", """{"frameIndex":1,"expression":"values[i] * 2 + p.x"}"""))
    assertEquals("a + b == 3 && calls == 1 = {boolean} true", tool("xdebug_evaluate_expression", """{"expression":"a + b == 3 && calls == 1"}"""))
    assertTrue(fails("xdebug_evaluate_expression", """{"expression":"total"}""").contains("Cannot find local variable or field 'total'"))
  }

  @Test
  fun `status lists the sessions and ids qualify repeated names`() {
    pausedAt(ADD)
    val one = json("xdebug_get_debugger_status")
    assertEquals("Demo", one["activeSessionId"]!!.jsonPrimitive.content)
    val session = one["sessions"]!!.jsonArray.single().jsonObject
    assertEquals("PAUSED", session["state"]!!.jsonPrimitive.content)
    assertEquals(ADD, line(session["currentPosition"]?.jsonObject))

    tool("xdebug_start_debugger_session", """{"configurationName":"Demo","graceWaitMs":0}""")
    val ids = json("xdebug_get_debugger_status")["sessions"]!!.jsonArray.map { it.jsonObject["id"]!!.jsonPrimitive.content }
    assertEquals(2, ids.size)
    assertTrue(ids.all { it.startsWith("Demo#") }, ids.toString())
    assertTrue(fails("xdebug_get_stack", "{}").contains("Multiple debug sessions are active"))
    assertEquals("main", json("xdebug_get_stack", """{"sessionId":"${ids[0]}"}""")["threadName"]!!.jsonPrimitive.content)
    assertTrue(fails("xdebug_get_stack", """{"sessionId":"Other"}""").contains("Debug session 'Other' not found"))
  }

  @Test
  fun `set breakpoint creates, reuses and relocates by id`() {
    assertTrue(fails("xdebug_set_breakpoint", breakpoint(BLANK)).contains("not an executable location"))
    assertTrue(fails("xdebug_set_breakpoint", breakpoint(0)).contains("Provide filePath+line"))
    val created = json("xdebug_set_breakpoint", breakpoint(ADD))
    val id = created["breakpointId"]!!.jsonPrimitive.content
    assertEquals("int sum = a + b;", created["lineText"]!!.jsonPrimitive.content)
    assertEquals("Breakpoint created.", created["message"]!!.jsonPrimitive.content)
    assertEquals("Updated existing breakpoint.", json("xdebug_set_breakpoint", breakpoint(ADD))["message"]!!.jsonPrimitive.content)

    val moved = json("xdebug_set_breakpoint", breakpoint(ADD + 1, id = id, file = null))
    assertEquals(id, moved["previousBreakpointId"]!!.jsonPrimitive.content)
    assertTrue(moved["breakpointId"]!!.jsonPrimitive.content.endsWith("Demo.java:${ADD + 1}"))
    assertEquals(1, moved["totalBreakpoints"]!!.jsonPrimitive.int)
    assertTrue(fails("xdebug_set_breakpoint", breakpoint(0, id = id, file = null)).contains("Breakpoint '$id' not found"))
    assertTrue(fails("xdebug_set_breakpoint", breakpoint(0, id = " ", file = null)).contains("breakpointId cannot be blank"))
  }

  @Test
  fun `breakpoint condition and temporary flag apply when it is hit`() {
    tool("xdebug_set_breakpoint", breakpoint(ADD, condition = "a > 3", temporary = true))
    tool("xdebug_start_debugger_session", """{"configurationName":"Demo","graceWaitMs":0}""")
    json("xdebug_control_session", """{"action":"WAIT_FOR_PAUSE","timeout":20000}""")
    assertEquals("a = {int} 7\nb = {int} 5", tool("xdebug_get_frame_values"))
    assertEquals(0, json("xdebug_list_breakpoints")["totalCount"]!!.jsonPrimitive.int)
  }

  @Test
  fun `remove breakpoint keeps to the owner and is idempotent`() {
    val manager = XDebuggerManager.getInstance(project).breakpointManager
    manager.addLineBreakpoint(JavaLineBreakpointType.INSTANCE, VfsUtilCore.pathToUrl(project.basePath + "/" + DEMO), MAIN - 1, null)
    tool("xdebug_set_breakpoint", breakpoint(ADD))
    assertEquals(listOf("USER", "AGENT"), json("xdebug_list_breakpoints")["breakpoints"]!!.jsonArray.map { it.jsonObject["owner"]!!.jsonPrimitive.content })

    val agent = json("xdebug_remove_breakpoint", """{"filePath":"$DEMO","line":$ADD}""")
    assertEquals(listOf(true, 1, 1), listOf(agent["removed"]!!.jsonPrimitive.content.toBoolean(), agent["removedCount"]!!.jsonPrimitive.int,
                                            agent["totalBreakpoints"]!!.jsonPrimitive.int))
    assertEquals("false", json("xdebug_remove_breakpoint")["removed"]!!.jsonPrimitive.content)
    assertEquals(1, json("xdebug_remove_breakpoint", """{"owner":"user"}""")["removedCount"]!!.jsonPrimitive.int)
    assertTrue(fails("xdebug_remove_breakpoint", """{"line":3}""").contains("Provide both filePath and line together"))
  }

  @Test
  fun `list breakpoints filters by file and counts the enabled ones`() {
    Files.writeString(dir.resolve("src/demo/Other.java"), "package demo;\n\nclass Other {\n  int f() {\n    return 1;\n  }\n}\n")
    tool("xdebug_set_breakpoint", breakpoint(ADD))
    tool("xdebug_set_breakpoint", breakpoint(5, file = "src/demo/Other.java").replace("\"enabled\":true", "\"enabled\":false"))
    val all = json("xdebug_list_breakpoints")
    assertEquals(listOf(2, 1), listOf(all["totalCount"]!!.jsonPrimitive.int, all["enabledCount"]!!.jsonPrimitive.int))
    val other = json("xdebug_list_breakpoints", """{"filePath":"src/demo/Other.java"}""")
    assertEquals(5, other["breakpoints"]!!.jsonArray.single().jsonObject["line"]!!.jsonPrimitive.int)
    assertEquals(listOf(1, 0), listOf(other["totalCount"]!!.jsonPrimitive.int, other["enabledCount"]!!.jsonPrimitive.int))
  }

  @Test
  fun `run to line pauses at the target or reports the stop`() {
    pausedAt(MAIN)
    tool("xdebug_remove_breakpoint")
    val reached = json("xdebug_run_to_line", """{"filePath":"$DEMO","line":$PRINT}""")
    assertEquals("PAUSED", status(reached))
    assertEquals(PRINT, line(reached["position"]?.jsonObject))
    assertEquals("total = {int} 12", tool("xdebug_get_value_by_path", """{"path":["total"]}"""))
    assertEquals("STOPPED", status(json("xdebug_run_to_line", """{"filePath":"$DEMO","line":$ADD}""")))
  }

  @Test
  fun `set variable changes a local and a field of the running program`() {
    pausedAt(ADD)
    val local = json("xdebug_set_variable", """{"sessionId":null,"frameIndex":null,"path":["b"],"newValue":"10"}""")
    assertEquals(listOf("3", "10", "true"), listOf("oldValue", "newValue", "applied").map { local[it]!!.jsonPrimitive.content })
    assertTrue(json("xdebug_control_session", """{"action":"STEP_OVER"}""")["frameValues"]!!.jsonPrimitive.content.endsWith("sum = {int} 10"))
    json("xdebug_set_variable", """{"sessionId":null,"frameIndex":1,"path":["p","label"],"newValue":"\"moved\""}""")
    assertEquals("label = {String} \"moved\"", tool("xdebug_get_value_by_path", """{"frameIndex":1,"path":["p","label"]}"""))
    assertTrue(fails("xdebug_set_variable", """{"sessionId":null,"frameIndex":null,"path":["a"],"newValue":"nope"}""")
                 .contains("Unsupported mutation: Cannot find local variable or field 'nope'"))
  }

  @Test
  fun `copy action writes the bundled skill into each agent folder`() {
    val home = Files.createDirectories(dir.resolve("home/.codex")).parent
    val previous = System.getProperty("user.home")
    System.setProperty("user.home", home.toString())
    try {
      val bytes = ByteArrayOutputStream()
      assertEquals(0, Main.run(PrintStream(bytes, true), dir.toString(), "action", "DebuggerMcp.CopySkillToAgents"))
      assertTrue(bytes.toString().contains("actionPerformed: done"), bytes.toString())
    } finally {
      System.setProperty("user.home", previous)
    }
    val skill = home.resolve(".codex/skills/ij-debugger/SKILL.md")
    assertEquals(javaClass.getResource("/ij-debugger-skill.md")!!.readText(), Files.readString(skill))
    assertTrue(Files.notExists(home.resolve(".claude")))
  }

  companion object {
    const val DEMO = "src/demo/Demo.java"
    const val BLANK = 17
    const val ADD = 20
    const val MAIN = 25
    const val LOOP = 29
    const val PRINT = 31

    val PROGRAM = """
      |package demo;
      |
      |public class Demo {
      |  static int calls = 0;
      |
      |  static class Point {
      |    int x;
      |    int y;
      |    String label;
      |
      |    Point(int x, int y, String label) {
      |      this.x = x;
      |      this.y = y;
      |      this.label = label;
      |    }
      |  }
      |
      |  static int add(int a, int b) {
      |    calls++;
      |    int sum = a + b;
      |    return sum;
      |  }
      |
      |  public static void main(String[] args) throws Exception {
      |    Point p = new Point(1, 2, "origin");
      |    int[] values = {3, 4, 5};
      |    int total = 0;
      |    for (int i = 0; i < values.length; i++) {
      |      total = add(total, values[i]);
      |    }
      |    System.out.println("total=" + total + " x=" + p.x);
      |  }
      |}
      |""".trimMargin()
  }
}
