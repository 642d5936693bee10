package com.intellij.spring.boot.application

import com.intellij.spring.boot.BootProject
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

/** Application detection, through the registered service. */
class SpringBootApplicationJobsTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `application classes are found through the auto-configuration annotation model and their run call`() {
    val boot = BootProject(dir)
    val service = SpringBootApplicationService.getInstance()
    val demo = boot.findClass("com.example.DemoApplication")
    assertTrue(service.isSpringApplication(demo))
    // AppProperties carries @ConfigurationProperties but no application annotation, so it must not
    // count as an application.
    assertFalse(service.isSpringApplication(boot.findClass("com.example.AppProperties")))
    assertTrue(demo in service.getSpringApplications(boot.module))
    val impl = service as SpringBootApplicationServiceImpl
    // DemoApplication's first main holds SpringApplication.run(DemoApplication.class, args), the
    // call checked here.
    assertTrue(impl.hasSpringBootApplicationRun(demo.findMethodsByName("main", false)[0]))
    assertTrue(impl.isSpringBootApplicationRun(demo))
  }
}
