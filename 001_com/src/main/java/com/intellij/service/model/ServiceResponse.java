package com.intellij.service.model;

public class ServiceResponse {
}
